package com.veldevo.platincoins.model;

/**
 * Body of a sign-in token response (SignToken). No caller reads its content.
 */
public class Token {
}

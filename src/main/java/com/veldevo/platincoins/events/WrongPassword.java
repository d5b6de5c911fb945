/*
 * Data-free marker object; only its class identifies it to receivers.
 */
package com.veldevo.platincoins.events;

public class WrongPassword {

    public WrongPassword() {
    }
}

/*
 * Abstract subtype of BaseLoginFragment that adds no members and keeps the shared login behaviour.
 */
package com.veldevo.platincoins.fragments.login

abstract class BasePasswordFragment : BaseLoginFragment()

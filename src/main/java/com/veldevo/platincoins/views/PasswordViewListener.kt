/*
 * Callback that receives the PIN once a password view reports it as entered.
 */
package com.veldevo.platincoins.views

interface PasswordViewListener {
    fun onPasswordEntered(pin: String)
}

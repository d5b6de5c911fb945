/*
 * Lets a host learn that the biometric-login setup dialog has finished.
 */
package com.veldevo.platincoins.fragments.login.dialog

interface SetBiometricLoginCallback {
    fun onSetBiometricLoginHandled()
}

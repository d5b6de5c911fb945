/*
 * A no-argument callback notified when the user has been logged out.
 */
package com.veldevo.platincoins.rest

interface LogoutCallback {
    fun onUserLoggedOut()
}

/*
 * Works out the login state from the farm login token in the default shared preferences, read
 * again on each call.
 */
package com.veldevo.platincoins.domain.login

import android.content.Context
import androidx.preference.PreferenceManager

enum class LoginState {
    LOGGED_IN,
    LOGGED_OUT,
    INVALID;

    companion object{
        fun getLoginState(context: Context): LoginState{
            val soLoginToken = PreferenceManager.getDefaultSharedPreferences(context).getString("farm login token", "")
            // A missing key gives the empty default, so LOGGED_OUT; INVALID is chosen only when
            // getString returns null.
            return when(soLoginToken?.isEmpty()){
                null -> INVALID
                true -> LOGGED_OUT
                else -> LOGGED_IN
            }
        }
    }
}

package com.veldevo.platincoins.domain.farm

import android.content.Context
import androidx.preference.PreferenceManager
import com.veldevo.platincoins.domain.login.LoginState
import com.veldevo.platincoins.utils.SharedPreferencesUtil

/**
 * Set-up state of the farm account, read from the farm info stored by FarmUsecaseImpl.
 */
enum class FarmState {
    NO_MAIN_WALLET,
    NO_FARM_WALLET,
    ALL_SET_UP;

    companion object {
        /**
         * Null while logged out of the farm. Otherwise the main wallet is checked before the farm
         * wallet; an empty stored address counts as missing.
         */
        fun getState(context: Context): FarmState? {
            if (LoginState.getLoginState(context) != LoginState.LOGGED_IN) return null

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return when {
                prefs.getString(SharedPreferencesUtil.MAIN_WALLET, "").isNullOrEmpty() -> NO_MAIN_WALLET
                prefs.getString(SharedPreferencesUtil.FARM_WALLET, "").isNullOrEmpty() -> NO_FARM_WALLET
                else -> ALL_SET_UP
            }
        }
    }
}

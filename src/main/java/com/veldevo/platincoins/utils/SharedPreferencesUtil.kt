/*
 * Stores login tokens, farm and minting figures, wallet addresses, profile fields, the app PIN,
 * and the biometric and tutorial flags in two SharedPreferences files: the app's default
 * preferences and a private "user_profile" file. Each read and write gets its file through a
 * getter that looks it up from App.context() on every access, so the object keeps no cached state
 * of its own. Writers finish with apply(), which updates the in-memory values at once and writes
 * to disk in the background, so a read right after a save already sees the new value.
 */
package com.veldevo.platincoins.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.veldevo.platincoins.App
import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.rest.v3.entity.FarmInfo

object SharedPreferencesUtil {
    private const val USER_PROFILE_PREFS_FILE = "user_profile"

    const val MAIN_WALLET = "farm main wallet"
    const val FARM_AVAILABLE_MAX_LOAD = "farm_available_max_load"
    const val FARM_MAX_LOAD = "farm_max_load"
    const val FARM_BALANCE = "farm_balance"
    const val FARM_WALLET = "farm farm wallet"
    const val FARM_HAS_LICENSE = "farm_has_license"
    const val FARM_LOGIN_REFRESH_TOKEN = "farm login refresh token"
    const val FARM_LOGIN_TOKEN = "farm login token"

    const val TAG_PHONE_NUMBER = "phone number key"
    const val TAG_USERNAME = "username key"
    const val TAG_OH_INSTANCE = "oh instance key"
    const val TAG_CONFIRM_PACKAGES = "confirm packages key"
    const val TAG_AUTH_INSTANCE = "auth instance key"
    const val TAG_WALLET_STATUS = "wallet status key"
    const val TAG_VERIFICATION = "verification key"
    const val TAG_PUBLIC_KEY = "public key"
    const val PUSH_TOKEN = "push_token"
    const val ACTIVITY_NAME_KEY = "ACTIVITY_NAME_KEY"
    const val TAG_IS_NEED_DELETE_OLD_DATA = "tag_is_need_delete_old_data"

    const val TAG_HEX = "address hex"

    private const val USER_PROFILE_KEY_ID = "id"
    private const val USER_PROFILE_KEY_EMAIL = "email"
    private const val USER_PROFILE_KEY_LOCALE = "locale"
    private const val USER_PROFILE_KEY_INVITE_PATH = "invite_path"
    private const val USER_PROFILE_KEY_IS_PROFILE_SHARE_ALLOWED = "is_profile_share_allowed"
    private const val IS_BIOMETRIC_LOGIN_ENABLED = "is_biometric_login_enabled"
    private const val APP_PIN_CODE = "app_pin_code"
    private const val IS_START_TUTORIAL_SHOWN = "is_start_tutorial_shown"
    private const val BLOCKCHAIN_ADDRESSES = "blockchain_addresses"

    /**
     * Holds tokens, farm figures, wallet addresses, the PIN and the flags, but none of the profile
     * fields.
     */
    private val defaultPrefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.context())

    /**
     * This file holds only the profile keys, so clearUserProfileData can wipe it without touching
     * login or farm data.
     */
    private val userProfilePrefs: SharedPreferences
        get() = App.context().getSharedPreferences(USER_PROFILE_PREFS_FILE, Context.MODE_PRIVATE)

    /**
     * Null only while MAIN_WALLET has never been written; after saveMintingInfo or clearLoginData
     * it is a string, possibly empty.
     */
    val mainWalletAddress: String?
        get() = defaultPrefs.getString(MAIN_WALLET, null)

    /**
     * Without this JVM name the getter would compile to getFarmAccessToken() and clash with the
     * function below. A missing token reads as an empty string.
     */
    @get:JvmName("farmAccessToken")
    val farmAccessToken: String
        get() = defaultPrefs.getString(FARM_LOGIN_TOKEN, "") ?: ""

    fun getFarmAccessToken(): String = farmAccessToken

    fun saveAccessToken(token: String) {
        defaultPrefs.edit().apply {
            putString(FARM_LOGIN_TOKEN, token)
            apply()
        }
    }

    fun saveUserProfileData(userProfileData: UserProfileData) {
        userProfilePrefs.edit().apply {
            putLong(USER_PROFILE_KEY_ID, userProfileData.id)
            putString(USER_PROFILE_KEY_EMAIL, userProfileData.email)
            putString(USER_PROFILE_KEY_LOCALE, userProfileData.locale)
            putString(USER_PROFILE_KEY_INVITE_PATH, userProfileData.invite)
            apply()
        }
    }

    /**
     * Fields that were never saved come back as defaults: id -1 and empty email, locale and
     * invite.
     */
    fun getUserProfileData(): UserProfileData {
        return with(userProfilePrefs) {
            UserProfileData(
                id = getLong(USER_PROFILE_KEY_ID, -1),
                email = getString(USER_PROFILE_KEY_EMAIL, "") ?: "",
                locale = getString(USER_PROFILE_KEY_LOCALE, "") ?: "",
                invite = getString(USER_PROFILE_KEY_INVITE_PATH, "") ?: ""
            )
        }
    }

    /**
     * Missing nested info is written as 0 or an empty address rather than skipped, so each call
     * overwrites all six keys.
     */
    fun saveMintingInfo(farmInfo: FarmInfo) {
        defaultPrefs.edit().apply {
            putLong(FARM_BALANCE, farmInfo.farmBalance)
            putLong(FARM_MAX_LOAD, farmInfo.maxLoadInfo?.total ?: 0L)
            putLong(FARM_AVAILABLE_MAX_LOAD, farmInfo.maxLoadInfo?.available ?: 0L)
            putString(FARM_WALLET, farmInfo.registeredUserWalletsInfo?.farmWalletRegistrationInfo?.address ?: "")
            putString(MAIN_WALLET, farmInfo.registeredUserWalletsInfo?.mainWalletRegistrationInfo?.address ?: "")
            // A total of 5000 stores true, and a total of exactly 0 stores false.
            putBoolean(FARM_HAS_LICENSE, farmInfo.maxLoadInfo?.total != 0L)
            apply()
        }
    }

    fun getFarmWalletAddress() = defaultPrefs.getString(FARM_WALLET, "") ?: ""

    fun getFarmBalance() = defaultPrefs.getLong(FARM_BALANCE, 0L)

    fun getFarmMaxLoad() = defaultPrefs.getLong(FARM_MAX_LOAD, 0L)

    fun getAvailableMaxLoad() = defaultPrefs.getLong(FARM_AVAILABLE_MAX_LOAD, 0L)

    /**
     * Clears only the user_profile file; tokens and farm data in the default preferences stay.
     */
    fun clearUserProfileData() {
        userProfilePrefs.edit().clear().apply()
    }

    /**
     * Writes empty values instead of removing keys, so afterwards farmAccessToken and
     * mainWalletAddress both read "" rather than a default or null. The balance and max-load
     * figures are left as they were.
     */
    fun clearLoginData() {
        defaultPrefs.edit().apply {
            putString(FARM_LOGIN_TOKEN, "")
            putString(FARM_LOGIN_REFRESH_TOKEN, "")
            putString(FARM_WALLET, "")
            putString(MAIN_WALLET, "")
            putBoolean(FARM_HAS_LICENSE, false)
            apply()
        }
    }

    fun setBiometricLoginEnabled(isEnabled: Boolean) {
        defaultPrefs.edit().putBoolean(IS_BIOMETRIC_LOGIN_ENABLED, isEnabled).apply()
    }

    /**
     * True only if the flag is set and a non-empty PIN is stored, so clearing the PIN turns
     * biometric login off without changing the flag.
     */
    val isBiometricLoginEnabled: Boolean get() =
        defaultPrefs.getBoolean(IS_BIOMETRIC_LOGIN_ENABLED, false) && isPinExists()

    fun savePinCode(pin: String) {
        defaultPrefs.edit().putString(APP_PIN_CODE, pin).apply()
    }

    /**
     * Nothing is removed until the caller calls apply() or commit() on the returned editor.
     */
    fun deleteSavedPinCode(): SharedPreferences.Editor =
        defaultPrefs.edit().remove(APP_PIN_CODE)

    fun isPinExists(): Boolean = getSavedPinCode().isNotEmpty()

    fun getSavedPinCode(): String = defaultPrefs.getString(APP_PIN_CODE, "") ?: ""

    /**
     * Reads through isStartTutorialsShown, so both properties reflect the same key.
     */
    var isStartTutorialAsShown: Boolean
        get() = isStartTutorialsShown
        set(isShown) {
            defaultPrefs.edit().putBoolean(IS_START_TUTORIAL_SHOWN, isShown).apply()
        }

    val isStartTutorialsShown: Boolean get() =
        defaultPrefs.getBoolean(IS_START_TUTORIAL_SHOWN, false)

    /**
     * Turning the list into a set drops duplicates and loses the order.
     */
    fun saveBlockchainAddresses(addresses: List<String>) {
        defaultPrefs.edit().putStringSet(BLOCKCHAIN_ADDRESSES, addresses.toSet()).apply()
    }

    /**
     * Returns an empty set when nothing has been saved.
     */
    fun getBlockchainAddresses(): Set<String>? {
        return defaultPrefs.getStringSet(BLOCKCHAIN_ADDRESSES, emptySet())
    }
}

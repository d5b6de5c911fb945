/*
 * Keeps the user's profile in shared preferences and a cached QR code on disk. Refreshing fetches
 * the profile with the stored access token and saves it. The QR code is served from cache or
 * generated from the saved profile, and deleting clears both stores.
 */
package com.veldevo.platincoins.data.repository

import android.graphics.Bitmap

import com.veldevo.platincoins.App
import com.veldevo.platincoins.domain.login.LoginState
import com.veldevo.platincoins.domain.user.UserProfileUsecaseImpl
import com.veldevo.platincoins.extension.generateQRCodeForProfile
import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.FileUtils
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Observable

class UserProfileRepository {
    fun saveUserProfileData(userProfileData: UserProfileData) {
        SharedPreferencesUtil.saveUserProfileData(userProfileData)
    }

    fun refreshUserProfileData(): Observable<UserProfileData> {
        val usecase = UserProfileUsecaseImpl()
        val farmAccessToken = SharedPreferencesUtil.getFarmAccessToken()
        // An empty token yields an error Observable at once, with no network call.
        if (farmAccessToken.isEmpty()) {
            return Observable.error(NetworkException.InvalidTokenException())
        } else {
            // Each emitted profile is saved to preferences before being passed on unchanged, so
            // the cache matches the last successful fetch.
            return usecase.getUserProfile(SharedPreferencesUtil.getFarmAccessToken()).map {
                saveUserProfileData(it)
                it
            }
        }
    }

    private fun getCachedUserProfileData() = SharedPreferencesUtil.getUserProfileData()

    fun getUserProfileQRCode(): Bitmap? {

        // Because isProfileShareAllowed returns false, this condition never holds and the method
        // returns null even for a logged-in user.
        return if (LoginState.getLoginState(App.context()) == LoginState.LOGGED_IN && isProfileShareAllowed()) {
            var generatedQRCode = FileUtils.getCachedUserProfileQRCode()
            if (generatedQRCode == null) {
                generatedQRCode = getCachedUserProfileData().generateQRCodeForProfile()
            }
            generatedQRCode
        } else {
            null
        }
    }

    fun deleteCachedUserProfileData() {
        SharedPreferencesUtil.clearUserProfileData()
        deleteCachedQRCode()
    }

    fun deleteCachedQRCode() {
        FileUtils.deleteUserProfileCacheDir()
    }

    // Profile sharing is currently always disabled
    private fun isProfileShareAllowed() = false

}

/*
 * OkHttp authenticator that runs when the server answers with an authentication challenge. It
 * wipes the cached profile and the stored login data, then returns null so OkHttp makes no retry.
 */
package com.veldevo.platincoins.rest.helper

import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RequestAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        UserProfileRepository().deleteCachedUserProfileData()
        SharedPreferencesUtil.clearLoginData()

        return null
    }
}

/*
 * Gets the user profile, building the Bearer header inline from the stored farm access token
 * instead of through Tokens.Bearer.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.response.UserProfileDataResponse
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

interface PassportApi {

    @GET("v1/user")
    fun getUserProfile(
            @Header("Authorization") token: String =
                    "Bearer ${SharedPreferencesUtil.farmAccessToken}"
    ): Observable<UserProfileDataResponse>
}

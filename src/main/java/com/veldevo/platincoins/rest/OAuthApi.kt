/*
 * Declares the OAuth endpoints as Single calls, one that checks a token and one that obtains one.
 * Both take the Authorization header ready-made from the caller.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.entity.LoginResponseData
import com.veldevo.platincoins.rest.v3.response.CheckTokenResponse
import io.reactivex.Single
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OAuthApi {

    @POST("oauth/check_token")
    fun checkToken(@Header("Authorization") base64Credential: String,
                   @Query("token") refreshToken: String
    ): Single<CheckTokenResponse>

    /**
     * Every map entry becomes a URL query parameter, so the login fields are sent in the query
     * string rather than in a body.
     */
    @POST("oauth/token")
    fun login(@Header("Authorization") base64Credential: String,
              @QueryMap params: Map<String, String>
    ): Single<LoginResponseData>
}

/*
 * Login request for the OAuth-token grant, which sends an otp and oauth_token and fixes the base
 * grant type to OAUTH_TOKEN.
 */
package com.veldevo.platincoins.rest.v3.request.login

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.request.LoginRequestParams

data class OAuthTokenLoginRequestParams(
        @SerializedName("otp")
        val otp: String,
        @SerializedName("oauth_token")
        val oauthToken: String
) : LoginRequestParams(LoginRequestParams.GrantType.OAUTH_TOKEN)

package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.response.base.BaseOAuthResponse

/**
 * Login response data class.
 */
data class LoginResponseData(
    /* Request user agent */
    @SerializedName("user_agent") val userAgent: String? = null,
    /* Request user IP */
    @SerializedName("user_ip") val userIp: String,
    /* The access token issued by the authorization server */
    @SerializedName("access_token") val accessToken: String,
    /* The lifetime of the access token */
    @SerializedName("expires_in") val expiresIn: Long,
    /* The scope of the access request */
    @SerializedName("scope") val scope: String,
    /* The type of the token issued */
    @SerializedName("token_type") val tokenType: String,
    /* Current authentication status */
    @SerializedName("authentication_status") val authStatus: AuthStatus
) : BaseOAuthResponse()

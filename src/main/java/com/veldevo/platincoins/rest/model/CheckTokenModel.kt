/*
 * Gson model of a token check response. It holds the active flag, the authorities and scopes, the
 * client id, exp, sub, the user name, and the UserAgent and UserIP values.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class CheckTokenModel(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("authorities")
    val authorities: List<String>,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("exp")
    val exp: Int,
    @SerializedName("scope")
    val scope: List<String>,
    @SerializedName("sub")
    val sub: Int,
    @SerializedName("UserAgent")
    val userAgent: String,
    @SerializedName("UserIP")
    val userIP: String,
    @SerializedName("user_name")
    val userName: String
)

/*
 * Gson model of a login token response. Every field is a nullable String that defaults to null, so
 * absent keys stay null, including expires_in.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

/**
 * Property names mirror the JSON keys exactly, including the capitalized UserAgent and UserIP.
 */
data class LoginModel(
    @SerializedName("UserAgent")
    val UserAgent: String? = null,
    @SerializedName("UserIP")
    val UserIP: String? = null,
    @SerializedName("access_token")
    val access_token: String? = null,
    @SerializedName("expires_in")
    val expires_in: String? = null,
    @SerializedName("refresh_token")
    val refresh_token: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("token_type")
    val token_type: String? = null
)

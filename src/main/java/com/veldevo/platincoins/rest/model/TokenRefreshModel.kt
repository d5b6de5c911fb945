/*
 * Decodes a successful token refresh reply. Every property has an explicit @SerializedName,
 * including the capitalised UserAgent and UserIP keys, which differ from the other snake_case
 * names. expiresIn is kept as a raw Int.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class TokenRefreshModel(@SerializedName("access_token") val accessToken: String,
                             @SerializedName("expires_in") val expiresIn: Int,
                             @SerializedName("refresh_token") val refreshToken: String,
                             @SerializedName("scope") val scope: String,
                             @SerializedName("token_type") val tokenType: String,
                             @SerializedName("UserAgent") val userAgent: String,
                             @SerializedName("UserIP") val userIP: String)

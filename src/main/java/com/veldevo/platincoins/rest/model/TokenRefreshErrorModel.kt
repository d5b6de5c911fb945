/*
 * Decodes the error body of a token refresh, mapping the snake_case error_description key.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class TokenRefreshErrorModel (@SerializedName("error") val error: String,
                              @SerializedName("error_description") val errorDescription: String)

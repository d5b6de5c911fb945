package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a login error, holding the error and its description.
 */
data class LoginErrorModel(
    @SerializedName("error")
    val error: String,
    @SerializedName("error_description")
    val errorDescription: String
)

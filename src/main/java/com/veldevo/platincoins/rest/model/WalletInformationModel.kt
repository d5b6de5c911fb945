/*
 * Wraps the access token that Gson reads from the JSON key access_token.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class WalletInformationModel (

    @SerializedName("access_token")
    val accessToken: String
)

/*
 * Holds a numeric code and binds the JSON key data to txid.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class TransactionSendResponse(
    private val code: Int = 0,
    @SerializedName("data")
    private val txid: String? = null
)

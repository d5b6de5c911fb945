/*
 * Request body that Gson serializes with the keys from, fromPubKey and transactionId, where
 * transactionId may be null.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

data class CreateDonationTxRequestParams(
        @SerializedName("from") var from: String,
        @SerializedName("fromPubKey") val fromPubKey: String,
        @SerializedName("transactionId") val transactionId: Long?
)

/*
 * Gson request body for sending a transaction: a nullable payload and a string-to-string map of
 * signatures.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

data class SendTxRequestParams(
    @SerializedName("payload")
    val payload: String?,

    @SerializedName("signatures")
    val signatures: Map<String, String>
)

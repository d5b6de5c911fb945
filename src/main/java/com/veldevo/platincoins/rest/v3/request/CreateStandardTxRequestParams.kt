/*
 * Gson body for a standard transaction where to may be null and amount is a Long. When callers
 * leave out feeMode, it defaults to FeeMode.OUR.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.domain.FeeMode

data class CreateStandardTxRequestParams(
    @SerializedName("from") val from: String,
    @SerializedName("fromPubKey") val fromPubKey: String,
    @SerializedName("to") val to: String?,
    @SerializedName("amount") val amount: Long,
    @SerializedName("feeMode") val feeMode: FeeMode = FeeMode.OUR
)

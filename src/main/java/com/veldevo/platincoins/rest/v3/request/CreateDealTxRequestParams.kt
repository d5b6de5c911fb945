/*
 * Gson body for a deal transaction request. The from field is a var and can be reassigned after
 * construction, and region may be null.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

data class CreateDealTxRequestParams(
    @SerializedName("from") var from: String,
    @SerializedName("fromPubKey") val fromPubKey: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("region") val region: String?
)

/*
 * Carries one order's smart-contract payment figures, each field bound to its JSON key by Gson.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

/**
 * orderAmount is a Double, while frozenAmount and freezingPeriod are Longs.
 */
data class SmartContractPaymentDetails(
        @SerializedName("orderId")
        val orderId: Long,
        @SerializedName("orderAmount")
        val orderAmount: Double,
        @SerializedName("frozenAmount")
        val frozenAmount: Long,
        @SerializedName("freezingPeriod")
        val freezingPeriod: Long
) {
}

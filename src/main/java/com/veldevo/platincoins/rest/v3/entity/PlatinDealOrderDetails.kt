/*
 * Models a deal order read from JSON through Gson: its identifier and status, item count and
 * amount, store names, freeze amount and period, merchant wallet and public key, and purchaser and
 * merchant incomes.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class PlatinDealOrderDetails(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("orderIdStatus") val orderIdStatus: OrderIdStatus,
    @SerializedName("itemsTotal") val itemsTotal: Int,
    @SerializedName("orderAmount") val orderAmount: Long,
    @SerializedName("storesName") val storesName: List<String>,
    @SerializedName("amountToFreeze") val amountToFreeze:Long,
    @SerializedName("freezingPeriod") val freezingPeriod : Long,
    @SerializedName("merchantWallet") val merchantWallet : String,
    @SerializedName("merchantWalletPubKey") val merchantWalletPubKey: String,
    @SerializedName("purchaserIncome") val purchaserIncome : Long,
    @SerializedName("merchantIncome") val merchantIncome : Long

) {
    enum class OrderIdStatus {
        /**
         * Lowercase JSON strings "complete" and "waiting" map to these constants.
         */
        @SerializedName("complete") COMPLETE,
        @SerializedName("waiting") WAITING,
    }
}

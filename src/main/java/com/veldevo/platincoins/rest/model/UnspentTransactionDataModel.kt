/*
 * Models one unspent output entry with its txid, vout, address, amount and scriptPubKey.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class UnspentTransactionDataModel(

    @SerializedName("address")
    val address: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("raw")
    val raw: Any,

    @SerializedName("scriptPubKey")
    val scriptPubKey: String,

    @SerializedName("txid")
    val txid: String,

    @SerializedName("vout")
    val vout: Int
)

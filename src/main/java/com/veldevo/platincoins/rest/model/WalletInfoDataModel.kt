/*
 * Holds one wallet summary: address, block count, balance, received and sent totals, transaction
 * count and its transactions.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key transactions fills walletInfoTransactionModels, a list of
 * WalletInfoTransactionModel entries.
 */
data class WalletInfoDataModel(

    @SerializedName("address")
    val address: String,

    @SerializedName("blockCount")
    val blockCount: Int,

    @SerializedName("totalBalance")
    val totalBalance: Double,

    @SerializedName("totalCount")
    val totalCount: Int,

    @SerializedName("totalReceived")
    val totalReceived: Double,

    @SerializedName("totalSent")
    val totalSent: Double,


    @SerializedName("transactions")
    val walletInfoTransactionModels: List<WalletInfoTransactionModel>

)

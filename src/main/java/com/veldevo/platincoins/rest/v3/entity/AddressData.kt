/*
 * Holds an address summary read from JSON by Gson and turns it into a Wallet; counts, totalMinted
 * and the transaction list stay here.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.TransactionRemote
import com.veldevo.platincoins.model.Wallet

/**
 * Information about an address.
 */
data class AddressData(
        @SerializedName("address") val address: String = "",
        @SerializedName("totalSent") val totalSent: Long = 0,
        @SerializedName("totalReceived") val totalReceived: Long = 0,
        @SerializedName("blockCount") val blockCount: Int = 0,
        @SerializedName("totalBalance") val totalBalance: Long = 0,
        @SerializedName("mintingFrozen") val mintingFrozen: Long = 0,
        @SerializedName("totalMinted") val totalMinted: Long = 0,
        @SerializedName("totalCount") val totalCount: Int = 0,
        @SerializedName("tx") val tx: List<TransactionRemote> = listOf()
){
    /**
     * Balance, frozen, received and sent go through fromSatoshi and are passed by position, so
     * reordering these lines swaps the Wallet's amounts. The last argument is always true.
     */
    fun toLocal(): Wallet = Wallet(
            fromSatoshi(totalBalance),
            fromSatoshi(mintingFrozen),
            fromSatoshi(totalReceived),
            fromSatoshi(totalSent),
            true
    )
}

/*
 * Holds a transaction's minting addresses, fees and amounts as Gson-keyed JSON fields; the three
 * addresses default to null and the four Long amounts to zero.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

/**
 * The moneyBox property maps to the all-lowercase key moneybox.
 */
data class TransactionMintingData (
        @SerializedName("coreAddress")
        val coreAddress: String? = null,
        @SerializedName("benAddress")
        val benAddress: String? = null,
        @SerializedName("moneybox")
        val moneyBox: String? = null,
        @SerializedName("corpFee")
        val corpFee: Long = 0L,
        @SerializedName("userFee")
        val userFee: Long = 0L,
        @SerializedName("frozenAmount")
        val frozenAmount: Long = 0L,
        @SerializedName("mintedAmount")
        val mintedAmount: Long = 0L
){}

/*
 * Holds a transaction's funding addresses and amounts as Gson-keyed JSON fields; each field has a
 * default, so the constructor needs no arguments.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

/**
 * The moneyBox property reads and writes the all-lowercase key moneybox.
 */
data class TransactionFundingData (
        @SerializedName("transactionId")
        val transactionId: Long? = null,
        @SerializedName("whiteAddress")
        val whiteAddress: String? = null,
        @SerializedName("projectAddress")
        val projectAddress: String? = null,
        @SerializedName("moneybox")
        val moneyBox: String? = null,
        @SerializedName("frozenAmount")
        val frozenAmount: Long = 0L,
        @SerializedName("mintedAmount")
        val mintedAmount: Long = 0L
){}

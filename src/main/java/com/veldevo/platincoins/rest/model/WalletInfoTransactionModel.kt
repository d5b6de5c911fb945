/*
 * Holds one transaction as Gson reads it from JSON, filling each property from the key in its
 * @SerializedName. The key and the property name differ only for "outputs", which fills
 * transactionOutputData. Inputs use the TransactionInput type.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.entity.TransactionInput

/**
 * Because additional is typed List<Any>, Gson fills it with its default shapes, such as maps for
 * JSON objects and doubles for numbers.
 */
data class WalletInfoTransactionModel(

    @SerializedName("additional")
    val additional: List<Any>,
    @SerializedName("blockNumber")
    val blockNumber: Int,
    @SerializedName("confirmations")
    val confirmations: Long,
    @SerializedName("inputs")
    val inputs: List<TransactionInput>,
    @SerializedName("inputsValue")
    val inputsValue: Double,
    @SerializedName("outputs")
    val transactionOutputData: List<TransactionOutputData>,
    @SerializedName("outputsValue")
    val outputsValue: Double,
    @SerializedName("size")
    val size: Int,
    @SerializedName("time")
    val time: Long,
    @SerializedName("txid")
    val txid: String,
    @SerializedName("type")
    val type: String
)

/*
 * Describes a transaction with its amount, fee, a string payload and a string-to-string map of
 * inputs, each keyed for JSON by Gson.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class StandardTx(
    @SerializedName("amount")
    val amount : Double,
    @SerializedName("fee")
    val fee : Double,
    @SerializedName("payload")
    val payload : String,
    @SerializedName("inputs")
    val inputs: HashMap<String, String>
)

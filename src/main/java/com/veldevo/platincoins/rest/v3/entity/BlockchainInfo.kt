/*
 * Gson fills one moneybox address and two address lists; no field has a default.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class BlockchainInfo(
        @SerializedName("moneybox") val moneybox: String,
        @SerializedName("burnAddresses") val burnAddresses: List<String>,
        @SerializedName("commerceFeeAddresses") val commerceFeeAddresses: List<String>
)

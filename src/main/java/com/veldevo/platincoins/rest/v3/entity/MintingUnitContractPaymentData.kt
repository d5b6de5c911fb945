package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Payment data for create minting unit contract.
 */
data class MintingUnitContractPaymentData (
    @SerializedName("payload") val payload: String,
    @SerializedName("inputs") val inputs: HashMap<String, String>
)

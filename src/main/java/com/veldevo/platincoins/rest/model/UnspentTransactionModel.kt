/*
 * Wraps a list of unspent entries under data with a code typed as Double.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class UnspentTransactionModel(

    @SerializedName("code")
    val code: Double,

    @SerializedName("data")
    val data: List<UnspentTransactionDataModel>

)

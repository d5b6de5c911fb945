/*
 * Wraps an integer code and a list of wallet summaries under data.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

data class WalletInfoModel(

    @SerializedName("code")
    val code: Int,

    @SerializedName("data")
    val data: List<WalletInfoDataModel>

)

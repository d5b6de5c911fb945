/*
 * Reports a wallet's type and, optionally, its status, assignment time and balance; only
 * walletType has no default, so it must be given.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.WalletStatus
import com.veldevo.platincoins.rest.v3.WalletType

data class WalletInfo(
    @SerializedName("walletType")
    val walletType: WalletType,
    @SerializedName("walletStatus")
    val walletStatus: WalletStatus? = null,
    @SerializedName("assignedAt")
    val assignedAt: Long? = null,
    @SerializedName("balance")
    val balance: Long? = null
)

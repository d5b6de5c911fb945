/*
 * Records a wallet registration with its address, type and assignedAt time, all required because
 * none has a default or a nullable type.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.WalletType

data class WalletRegistrationInfo(
    @SerializedName("address")
    val address: String,
    @SerializedName("walletType")
    val walletType: WalletType,
    @SerializedName("assignedAt")
    val assignedAt: Long
)

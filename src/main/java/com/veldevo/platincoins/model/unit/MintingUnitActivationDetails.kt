/*
 * Groups a minting unit's status, name, order id, main and farm wallet addresses and total income
 * amount, with data class value equality.
 */
package com.veldevo.platincoins.model.unit

import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails

data class MintingUnitActivationDetails(
    val status: MintingUnitDetails.Status,

    val name: String,

    val orderId: Int,

    val mainWalletAddress: String,

    val farmWalletAddress: String,

    val totalIncomeAmount: Double,
)

/*
 * Pairs a minting unit name with its order id for deactivation.
 */
package com.veldevo.platincoins.model.unit

data class MintingUnitDeactivationDetails(
    val name: String,
    val orderId: Int
)

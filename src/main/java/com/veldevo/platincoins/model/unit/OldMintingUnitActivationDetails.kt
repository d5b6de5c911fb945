/*
 * Holds category, wallet address and farm wallet address for a minting unit activation.
 */
package com.veldevo.platincoins.model.unit

data class OldMintingUnitActivationDetails(
    val category: String,

    val walletAddress: String,

    val farmWalletAddress: String,
)

/*
 * Describes a minting contract transaction for display, carrying the frozen amount, the sender
 * address and its list of minting smart-contract transactions.
 */
package com.veldevo.platincoins.model.special

import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.farm.contract.MintingTxSmartContract

/**
 * Always starts collapsed, with ic_processing as its progress icon.
 */
class UIMintingContractTransaction(
    txId: String,
    isCompleted: Boolean,
    val frozenAmount: Double,
    val senderWalletAddress: String,
    val mintingTxs: List<MintingTxSmartContract>,
    txDate: Long,
    txAmount: Double
) : UISpecialTransaction(
    txId,
    isCompleted,
    false,
    txDate,
    txAmount,
    R.drawable.ic_tx_completed,
    R.drawable.ic_processing
)

/*
 * Holds a minting-contract transaction for display with frozen amount, sender wallet and its
 * SmartContractTx minting list; it starts collapsed and passes the completed and generic
 * processing icons.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.farm.contract.SmartContractTx

class UIMintingContractTransaction(
    txId: String,
    isCompleted: Boolean,
    val frozenAmount: Double,
    val senderWalletAddress: String,
    val mintingTxs: List<SmartContractTx>,
    txDate: Long,
    txAmount: Double,
) : UIFrozenTransaction(
    txId,
    isCompleted,
    false,
    txDate,
    txAmount,
    R.drawable.ic_tx_completed,
    R.drawable.ic_processing,
)

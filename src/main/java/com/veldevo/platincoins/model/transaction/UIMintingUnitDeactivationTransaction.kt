/*
 * Holds a minting unit deactivation transaction for display with the receiver wallet; it starts
 * collapsed with the generic processing icon.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R

class UIMintingUnitDeactivationTransaction(
    txId: String,
    isCompleted: Boolean,
    val receiverWalletAddress: String,
    txDate: Long,
    amount: Double,
) : UIFrozenTransaction(
    txId,
    isCompleted,
    false,
    txDate,
    amount,
    R.drawable.ic_tx_completed,
    R.drawable.ic_processing,
)

/*
 * Holds a UIPriroTiaContractTransaction row for display; unlike deal and funding rows its freezing
 * dates are non-null, and it starts collapsed with the funding-processing icon.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R

class UIPriroTiaContractTransaction(
    txId: String,
    isCompleted: Boolean,
    val walletAddress: String,
    var freezingDateFrom: Long,
    var freezingDateTo: Long,
    txDate: Long,
    txAmount: Double,
) : UIFrozenTransaction(
    txId,
    isCompleted,
    false,
    txDate,
    txAmount,
    R.drawable.ic_tx_completed,
    R.drawable.ic_proccessing_funding_tx,
)

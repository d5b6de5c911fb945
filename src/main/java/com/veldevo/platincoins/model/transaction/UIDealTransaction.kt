/*
 * Holds a deal transaction for display with wallet, contract hash, expected new PLC and nullable
 * freezing dates; it starts collapsed and passes the completed and funding-processing icons to the
 * base.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R

class UIDealTransaction(
    txId: String,
    isCompleted: Boolean,
    val walletAddress: String,
    val smartContractHash: String,
    val expectationAmountOfNewPLC: Double,
    var freezingDateFrom: Long?,
    var freezingDateTo: Long?,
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

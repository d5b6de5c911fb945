/*
 * Holds a funding transaction for display with optional details id, project link and name,
 * expected new PLC and nullable freezing dates; it starts collapsed with the same icons as deal
 * rows.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R

class UIFundingTransaction(
    txId: String,
    isCompleted: Boolean,
    val detailsId: Long?,
    val walletAddress: String,
    val smartContractHash: String,
    var projectLink: String?,
    var projectName: String?,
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

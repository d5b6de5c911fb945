/*
 * Describes a funding transaction for display. It adds wallet, smart-contract, project and
 * freezing-period data to the shared special-transaction fields.
 */
package com.veldevo.platincoins.model.special

import com.veldevo.platincoins.R

/**
 * Always starts with isExpanded false and supplies ic_proccessing_funding_tx as its progress icon.
 */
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
    txAmount: Double
) : UISpecialTransaction(
    txId,
    isCompleted,
    false,
    txDate,
    txAmount,
    R.drawable.ic_tx_completed,
    R.drawable.ic_proccessing_funding_tx
)

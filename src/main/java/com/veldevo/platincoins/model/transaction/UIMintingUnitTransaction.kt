/*
 * Holds a minting unit transaction for display with beneficiarWalletAddress and its
 * SmartContractTx list; it starts collapsed and passes the completed and generic processing icons.
 */
package com.veldevo.platincoins.model.transaction

import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.farm.contract.SmartContractTx

class UIMintingUnitTransaction(
    txId: String,
    isCompleted: Boolean,
    val beneficiarWalletAddress: String,
    val mintingTxs: List<SmartContractTx>,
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

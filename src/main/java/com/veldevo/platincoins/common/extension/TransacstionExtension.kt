/*
 * Turns stored Transaction records into the UI models shown for contract transactions, choosing
 * the model by the record's type. Prirotia and deal contracts take their lock end time from the
 * output paid to the minting core address. Funding contracts work out the amount credited to this
 * wallet, while minting, bot and bot deactivation contracts copy fields across. Types outside
 * these six, and funding or minting records missing their extra data, yield null, which the list
 * form drops.
 */
package com.veldevo.platincoins.common.extension

import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.model.transaction.UIDealTransaction
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction
import com.veldevo.platincoins.model.transaction.UIFundingTransaction
import com.veldevo.platincoins.model.transaction.UIMintingContractTransaction
import com.veldevo.platincoins.model.transaction.UIMintingUnitDeactivationTransaction
import com.veldevo.platincoins.model.transaction.UIMintingUnitTransaction
import com.veldevo.platincoins.model.transaction.UIPriroTiaContractTransaction
import com.veldevo.platincoins.utils.CredentialHolder

/**
 * Keeps input order and skips each record that maps to null, so the result can be shorter than the
 * input or empty.
 */
fun List<Transaction>.toFrozenTransactions(): List<UIFrozenTransaction> {
    val frozenTransactions = mutableListOf<UIFrozenTransaction>()
    forEach {
        it.toFrozenTransaction()?.let { frozenTransaction -> frozenTransactions.add(frozenTransaction) }
    }
    return frozenTransactions
}

fun Transaction.toFrozenTransaction(): UIFrozenTransaction? = when (type) {
    Transaction.Type.PRIROTIA_CONTRACT -> {
        // Without a matching locktime the contract is treated as locked for one year (365 days in ms)
        val lockedUntil =
            transactionOutputsData?.filter { output -> output.locktime != null }?.find { it.address == transactionMintingData?.coreAddress }?.locktime
                ?: date + 31_536_000_000L
        // The second argument is true once lockedUntil is at or before now; with no locktime and a
        // date of 0 it stays false until 31,536,000,000 ms.
        UIPriroTiaContractTransaction(
            id,
            lockedUntil <= System.currentTimeMillis(),
            sender,
            date,
            lockedUntil,
            date,
            transactionMintingData?.frozenAmount?.fromSatoshi() ?: 0.0
        )
    }
    // Unlike the Prirotia branch, the first output at the core address is taken even if its
    // locktime is null, in which case the one-year fallback applies.
    Transaction.Type.DEAL_CONTRACT -> {
        // Without a matching locktime the deal is treated as locked for one year (365 days in ms)
        val lockedUntil =
            transactionOutputsData?.find { it.address == transactionMintingData?.coreAddress }?.locktime
                ?: date + 31_536_000_000L
        UIDealTransaction(
            id,
            isConfirmed,
            sender,
            id,
            transactionMintingData?.mintedAmount?.fromSatoshi() ?: 0.0,
            date,
            lockedUntil,
            date,
            valueTotal
        )
    }
    // Yields null when the record has no funding data.
    Transaction.Type.FUNDING_CONTRACT -> transactionFundingData?.let { data ->
        val wAddress = CredentialHolder.getInstance().getWalletAddress(appContext)
        // If this wallet is the white address, the credited amount is the minted amount. Otherwise
        // it is the sum of all outputs paid to the wallet: outputs worth 2.0 and 3.0 after
        // fromSatoshi give 5.0, and no matching outputs give 0.0.
        val amount = when (transactionFundingData?.whiteAddress == wAddress) {
            true -> data.mintedAmount.fromSatoshi()
            else -> transactionOutputsData.filter { output -> output.address == wAddress }.let { dataList ->
                mutableListOf<Double>().apply dataList@{
                    dataList.forEach { dataOutput -> this@dataList.add(dataOutput.value.fromSatoshi()) }
                }.sum()
            }
        }
        UIFundingTransaction(
            id,
            false,
            data.transactionId,
            data.whiteAddress ?: "",
            id,
            null,
            null,
            amount,
            null,
            null,
            date,
            valueTotal
        )
    }
    // Yields null when the record has no minting data.
    Transaction.Type.MINTING_CONTRACT -> transactionMintingData?.let { mintingData ->
        UIMintingContractTransaction(
            id,
            isConfirmed,
            mintingData.frozenAmount.fromSatoshi(),
            sender,
            mintingTxsOfSmartContract,
            date,
            valueTotal
        )
    }
    // Built without a null check on extra data, so this branch always produces a model.
    Transaction.Type.BOT_CONTRACT -> {
        UIMintingUnitTransaction(
            id,
            isConfirmed,
            receiver,
            mintingTxsOfSmartContract,
            date,
            valueTotal
        )
    }
    // Also built without a null check, so a deactivation record always maps to a model.
    Transaction.Type.BOT_CONTRACT_DEACTIVATION -> {
        UIMintingUnitDeactivationTransaction(
            id,
            isConfirmed,
            receiver,
            date,
            valueTotal
        )
    }
    else -> null
}

package com.veldevo.platincoins.common.extension

import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.model.special.UIFundingTransaction
import com.veldevo.platincoins.model.special.UIMintingContractTransaction
import com.veldevo.platincoins.model.special.UISpecialTransaction
import com.veldevo.platincoins.utils.CredentialHolder

/**
 * Keeps the minting and funding contracts, in order, as special transactions; other types and
 * contracts without their data block are dropped.
 */
fun List<Transaction>.toSpecialTransactions(): List<UISpecialTransaction> = mapNotNull { it.toSpecialTransaction() }

/**
 * Same amounts as toFrozenTransaction gives the frozen list.
 */
fun Transaction.toSpecialTransaction(): UISpecialTransaction? = when (type) {
    Transaction.Type.FUNDING_CONTRACT -> transactionFundingData?.let { data ->
        val wAddress = CredentialHolder.getInstance().getWalletAddress(appContext)
        val amount = when (data.whiteAddress == wAddress) {
            true -> data.mintedAmount.fromSatoshi()
            else -> transactionOutputsData.filter { output -> output.address == wAddress }
                .sumOf { output -> output.value.fromSatoshi() }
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
    else -> null
}

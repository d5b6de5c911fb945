/*
 * Sends coins from this device's wallet to a given address by building a standard transaction
 * request from the stored wallet data and passing it to the wallet use case.
 */
package com.veldevo.platincoins.data.repository

import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.toSatoshi
import com.veldevo.platincoins.model.Commission
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.request.CreateStandardTxRequestParams

import io.reactivex.Observable

class SendRepository {

    fun sendTransaction(recipientAddress: String, amount: Double, commission: Commission): Observable<SentTransactionInfo> {
        val walletUsecase = WalletUsecase()
        val context = getAppContext()
        val walletRepository = WalletRepository(context)

        // The sender address falls back to an empty string when the lookup returns null, and the
        // amount is converted to satoshis before the request is built.
        return walletUsecase.transferCoinsByAddress(CreateStandardTxRequestParams(
                walletRepository.walletAddress.orEmpty(),
                walletRepository.publicKeyAsHex,
                recipientAddress,
                amount.toSatoshi(),
                commission.feeMode)
        )
    }

}

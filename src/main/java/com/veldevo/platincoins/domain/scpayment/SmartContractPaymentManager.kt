/*
 * Handles smart-contract payments that start from a scanned QR code. It checks whether QR text is
 * a payment request, then fetches an order's details and compares its frozen amount with the
 * wallet balance. The payment transaction itself is sent through the wallet use case. Both use
 * cases are created lazily on first use.
 */
package com.veldevo.platincoins.domain.scpayment

import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.scpayment.SmartContractPaymentPerformState
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.request.CreatePriroTiaTxRequestParams
import com.veldevo.platincoins.utils.CredentialHolder

import io.reactivex.Observable
import io.reactivex.Single

class SmartContractPaymentManager {

    private val smartContractPaymentUsecase: SmartContractPaymentUsecase by lazy { SmartContractPaymentUsecaseImpl() }
    private val walletUsecase: WalletUsecase by lazy { WalletUsecase() }

    /**
     * True only when the text parses to the plc-donation scheme and carries a smart contract
     * payment id. Any other scheme gives false, even when an id is present.
     */
    fun isScannedQrForSmartContractPayment(qrText: String): Boolean {
        val walletIdentifier = WalletIdentifier(qrText)
        return walletIdentifier.scheme == "plc-donation" && walletIdentifier.smartContractPaymentId != null
    }

    /**
     * The wallet balance is read when the details arrive, not when this is called. The result is
     * NotEnoughMoney only if the converted frozen amount is strictly greater than the balance, so
     * a frozen amount of 1.5 against a balance of 1.5 is Available.
     */
    fun getPaymentDetails(orderId: Long): Single<SmartContractPaymentPerformState> =
        smartContractPaymentUsecase.getPaymentDetails(orderId).map {
            val walletTotalBalance = CredentialHolder.getInstance().getWalletInfo().totalBalance
            if (fromSatoshi(it.frozenAmount) > walletTotalBalance) {
                SmartContractPaymentPerformState.NotEnoughMoney
            } else {
                SmartContractPaymentPerformState.Available(it)
            }
        }

    /**
     * Sends the order id with the payer's address and public key. No balance check happens on this
     * path.
     */
    fun performPayment(walletAddress: String, walletPubKey: String, orderId: Long): Observable<SentTransactionInfo> =
        walletUsecase.performSmartContractPayment(CreatePriroTiaTxRequestParams(
            from = walletAddress,
            fromPubKey = walletPubKey,
            orderId = orderId
        ))

}

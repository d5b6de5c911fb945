/*
 * Checks whether a scanned code is for a PlatinDeal donation order, works out whether the current
 * wallet can take part in that order, and submits the donation. getDonationPerformState gets order
 * details through a lazily created PlatinDealUsecase. It then maps them to a state using the
 * wallet info that CredentialHolder holds when the response arrives. performDonation wraps its
 * arguments in CreateDealTxRequestParams and passes them to a lazily created WalletUsecase. The
 * methods need no particular call order.
 */
package com.veldevo.platincoins.domain.donation.platindeal

import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.donation.platindeal.PlatinDealDonationPerformState
import com.veldevo.platincoins.model.donation.platindeal.PlatinDealDonationPerformState.Available
import com.veldevo.platincoins.model.donation.platindeal.PlatinDealDonationPerformState.ConfirmationUnavailable
import com.veldevo.platincoins.model.donation.platindeal.PlatinDealDonationPerformState.NotEnoughMoney
import com.veldevo.platincoins.rest.v3.entity.PlatinDealOrderDetails
import com.veldevo.platincoins.rest.v3.entity.PlatinDealOrderDetails.OrderIdStatus
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.request.CreateDealTxRequestParams
import com.veldevo.platincoins.utils.CredentialHolder
import io.reactivex.Observable
import io.reactivex.Single

class PlatinDealManager {

    /**
     * Returns true only when the scheme is plc-donation and the order id parses as a Long, so an
     * id like 12a or a missing id gives false.
     */
    fun isScannedQRForDonation(qrText: String): Boolean {
        val walletIdentifier = WalletIdentifier(qrText)
        return walletIdentifier.scheme == "plc-donation" && walletIdentifier.platinDealOrderId?.toLongOrNull() != null
    }

    fun getDonationPerformState(
        orderId: String,
        region: String? = null
    ): Single<PlatinDealDonationPerformState> {
        return getOrderDetails(orderId, region)
            .map { orderDetails ->
                val walletInfo = CredentialHolder.getInstance().walletInfo

                // Branch order matters: a COMPLETE order gives ConfirmationUnavailable before the
                // balance is checked, so it is never reported as NotEnoughMoney. An amountToFreeze
                // equal to totalBalance after fromSatoshi still counts as Available.
                when {
                    orderDetails.orderIdStatus == OrderIdStatus.COMPLETE -> {
                        ConfirmationUnavailable
                    }
                    orderDetails.amountToFreeze.fromSatoshi() > walletInfo.totalBalance -> NotEnoughMoney
                    else -> Available(orderDetails)
                }
            }
    }

    fun performDonation(
        walletAddress: String,
        walletPubKey: String,
        orderId: String,
        region: String? = null
    ): Observable<SentTransactionInfo> {
        val request = CreateDealTxRequestParams(walletAddress, walletPubKey, orderId, region)

        return walletUsecase.performPlatinDealDonation(request)
    }

    private fun getOrderDetails(
        orderId: String,
        region: String? = null
    ): Single<PlatinDealOrderDetails> {
        return platinDealUsecase.getOrderDetails(orderId, region)
    }

    private val platinDealUsecase: PlatinDealUsecase by lazy {
        PlatinDealUsecaseImpl()
    }

    private val walletUsecase: WalletUsecase by lazy {
        WalletUsecase()
    }
}

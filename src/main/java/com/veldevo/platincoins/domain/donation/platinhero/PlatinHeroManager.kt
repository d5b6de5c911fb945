/*
 * Recognises scanned codes that carry a PlatinHero transaction id and turns the project details
 * for that id into a donation state for the current wallet. getDonationPerformStateByTxId requests
 * details through a lazily created PlatinHeroUsecase and narrows the stream to one item. It then
 * compares that item with the wallet info CredentialHolder holds when the response arrives.
 */
package com.veldevo.platincoins.domain.donation.platinhero

import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState.AlreadyPerformed
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState.Available
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState.NotEnoughMoney
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState.ProjectEnded
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState.Unknown
import com.veldevo.platincoins.rest.v3.entity.PlatinHeroProjectDetails
import com.veldevo.platincoins.utils.CredentialHolder
import io.reactivex.Single

class PlatinHeroManager {

    /**
     * True only for the plc-donation scheme with a platinHeroTxId that parses as a Long.
     */
    fun isScannedQRForDonation(qrText: String): Boolean {
        val walletIdentifier = WalletIdentifier(qrText)
        return walletIdentifier.scheme == "plc-donation" && walletIdentifier.platinHeroTxId?.toLongOrNull() != null
    }

    fun getDonationPerformStateByTxId(
        txId: Long?
    ): Single<PlatinHeroDonationPerformState> {
        return getDonationProjectDetailsByTxId(txId)
            .map { donationProjectDetails ->
                val walletInfo = CredentialHolder.getInstance().walletInfo

                // The first matching branch wins, so an ended project is ProjectEnded whatever its
                // status. For example, an amount above the balance with status 1 gives
                // NotEnoughMoney, not AlreadyPerformed. Only status 0 gives Available, and any
                // other status gives Unknown.
                when {
                    // A projectEnds equal to the current time already counts as ended.
                    donationProjectDetails.projectEnds <= System.currentTimeMillis() -> ProjectEnded
                    donationProjectDetails.amount.fromSatoshi() > walletInfo.totalBalance -> NotEnoughMoney
                    donationProjectDetails.status == 1 -> AlreadyPerformed
                    donationProjectDetails.status == 0 -> Available(
                        donationProjectDetails
                    )
                    else -> Unknown
                }
            }
    }

    // Private

    private val donationUsecase: PlatinHeroUsecase by lazy {
        PlatinHeroUsecaseImpl()
    }

    private fun getDonationProjectDetailsByTxId(

        donationTxId: Long?
    ): Single<PlatinHeroProjectDetails> {
        // singleOrError fails the Single if the stream completes empty or emits more than one
        // item.
        return donationUsecase.getDonationProjectDetails(donationTxId).singleOrError()
    }

}

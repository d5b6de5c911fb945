/*
 * Decides whether a scanned QR text is a donation request and, for a transaction id, fetches the
 * project details and turns them into a DonationPerformState. getDonationPerformStateByTxId first
 * stores the parsed id, then fetches details through a lazily created DonationUsecaseImpl. It also
 * saves the fetched details in donationProjectDetails, which therefore holds a value only after
 * the observable emits.
 */
package com.veldevo.platincoins.domain.donation

import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.donation.DonationPerformState
import com.veldevo.platincoins.rest.v3.entity.DonationProjectDetails
import com.veldevo.platincoins.utils.CredentialHolder
import io.reactivex.Observable

class DonationController {

    private val donationUsecase: DonationUsecase by lazy {
        DonationUsecaseImpl()
    }

    var donationTransactionId: Long? = null
    var donationProjectDetails: DonationProjectDetails? = null

    /**
     * Returns true only when the scheme is "plc-donation" and platinHeroTxId parses as a Long;
     * "plc-donation" with id "abc" gives false.
     */
    fun isScannedQRForDonation(qrText: String): Boolean {
        val walletId = WalletIdentifier(qrText)
        if (walletId.scheme == "plc-donation") {
            if (walletId.platinHeroTxId?.toLongOrNull() != null) return true
        }
        return false
    }

    fun getDonationPerformStateByTxId(txId: String): Observable<DonationPerformState> {
        // A non-numeric txId stores null, and that null is what the usecase receives.
        donationTransactionId = txId.toLongOrNull()

        return getDonationProjectDetailsByTxId().map { projectDetails ->
            lateinit var state: DonationPerformState
            // Balance is read when details arrive, not when the method is called.
            val walletInfo = CredentialHolder.getInstance().walletInfo
            val donatePrice = projectDetails.amount.fromSatoshi()

            donationProjectDetails = projectDetails

            // Status 1 means the donation was already made, 0 means it is still open
            when {
                // Check order sets precedence: an ended project reports PROJECT_ENDED even with
                // status 0, and a low balance hides ALREADY_PERFORMED.
                projectDetails.projectEnds <= System.currentTimeMillis() ->
                    state = DonationPerformState.PROJECT_ENDED
                donatePrice > walletInfo.totalBalance ->
                    state = DonationPerformState.NOT_ENOUGH_MONEY
                projectDetails.status == 1 ->
                    state = DonationPerformState.ALREADY_PERFORMED
                projectDetails.status == 0 ->
                    state = DonationPerformState.AVAILABLE
                else ->
                    state = DonationPerformState.UNKNOWN
            }
            return@map state
        }
    }

    private fun getDonationProjectDetailsByTxId() =
        donationUsecase.getDonationProjectDetails(donationTransactionId)

}

/*
 * Shows the details of a donation to a project identified by a scanned QR value and lets the user
 * confirm or cancel it. On view creation the QR argument is stored and used to fetch a perform
 * state in the background. Each outcome is delivered on the main thread and dispatches to either
 * the details form or an error dialog. Confirming sends a funding request built from the stored
 * wallet address, public key and QR id. Success navigates back to the transactions root with a
 * result flag, and errors open the same dialog.
 */
package com.veldevo.platincoins.fragments.donation.platinhero

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.donation.platinhero.PlatinHeroManager
import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.extension.formatPlcWithoutLabel
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.model.donation.platinhero.PlatinHeroDonationPerformState
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.veldevo.platincoins.rest.v3.request.CreateFundingTxRequestParams
import com.veldevo.platincoins.common.extension.navigateBackWithResultToDestId
import com.veldevo.platincoins.utils.DateUtil
import com.veldevo.platincoins.App
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.fragment_platinhero_donation_details.view.*
import java.util.Locale

class PlatinHeroDonationDetailsFragment : BaseFragmentToolbar() {

    companion object {
        /**
         * Argument key under which the caller passes the scanned QR text.
         */
        private const val QR_RESULT = "QR_RESULT"
        const val RESULT_DONATE = "RESULT_DONATE"
        /**
         * Value returned under RESULT_DONATE when a donation request succeeds.
         */
        const val DONATION_PERFORMED = true
    }

    private val donationManager: PlatinHeroManager by lazy { PlatinHeroManager() }
    private val walletUsecase: WalletUsecase by lazy { WalletUsecase() }
    private val walletRepository by lazy { WalletRepository(App.context()) }

    /**
     * Set in onPostViewCreated before any request is made, and read again when the confirm button
     * is tapped.
     */
    private lateinit var donationTransactionId: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_platinhero_donation_details
    }

    /**
     * Throws IllegalStateException via error() when there are no arguments or the QR entry is
     * absent, so the fragment cannot run without it.
     */
    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.extractArg<String>(QR_RESULT)?.let { qrResult ->
            donationTransactionId = qrResult

            // A QR value that is not a number is passed on as null. The subscription is disposed
            // on the destroy event, so no callback touches views after that.
            donationManager.getDonationPerformStateByTxId(donationTransactionId.toLongOrNull())
                .ioToMain()
                .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
                .subscribe({ handleDonationPerformState(it) }, { openDonationErrorDialog(it.getFailedRequestMessage()) })
        } ?: error("Cannot read value for '$QR_RESULT' if no extras have been set")
    }

    /**
     * Only the Available state builds the form and wires its listeners. Every other state opens
     * the error dialog with a message matching that state.
     */
    private fun handleDonationPerformState(donationPerformState: PlatinHeroDonationPerformState) {
        when (donationPerformState) {
            is PlatinHeroDonationPerformState.Available -> {
                val now: Long = System.currentTimeMillis()
                val destinationDate: Long = now + donationPerformState.projectDetails.freezingDays
                // The progress overlay stays visible until the state arrives, and is hidden only
                // for the form case.
                requireView().fl_progress_container_donation_details.visibility = View.GONE
                with(requireView()) {
                    tv_project_id_donation_details.text = "${donationPerformState.projectDetails.projectTitle} (id : ${donationPerformState.projectDetails.projectId})"
                    tv_amount_donation_details.text = donationPerformState.projectDetails.amount.fromSatoshi().formatPlcWithoutLabel()
                    tv_date_donation_details.text = DateUtil.toSmartContractTxDate(destinationDate)
                    // The confirm button's enabled state follows the privacy switch, so the user
                    // must accept the policy before donating.
                    switch_privacy_policy_donation_details.setOnCheckedChangeListener { _, isChecked ->
                        btn_confirm_donation_details.isEnabled = isChecked
                    }
                    btn_cancel_donation_details.setOnClickListener {
                        findNavController().navigateUp()
                    }
                    btn_confirm_donation_details.setOnClickListener {
                        // Disabling the button first stops a second tap from sending another
                        // funding request while one is in flight.
                        btn_confirm_donation_details.isEnabled = false
                        fl_progress_container_donation_details.visibility = View.VISIBLE
                        walletUsecase.performPlatinHeroDonation(
                            CreateFundingTxRequestParams(walletRepository.walletAddress.orEmpty(), walletRepository.publicKeyAsHex, donationTransactionId.toLongOrNull())
                        )
                            .ioToMain()
                            .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
                            .subscribe({
                                // The result pair is handed to the root_transactions destination
                                // so that screen can react to the completed donation.
                                this@PlatinHeroDonationDetailsFragment.navigateBackWithResultToDestId(arrayOf(RESULT_DONATE to DONATION_PERFORMED), R.id.root_transactions, false)
                                fl_progress_container_donation_details.visibility = View.GONE
                            }, {
                                // Failures reuse the error dialog, and the dialog shows the server
                                // message when one can be extracted.
                                openDonationErrorDialog(it.getFailedRequestMessage())
                                fl_progress_container_donation_details.visibility = View.GONE
                            },
                                {
                                    // Completion without a value only hides the overlay and does
                                    // not navigate back.
                                    fl_progress_container_donation_details.visibility = View.GONE
                                })
                    }
                    // Marks up the two link styles in the label text. The first click handler
                    // opens the gdpr link and the second opens the terms link, both in an external
                    // viewer.
                    SpannableHelper.addSpan(
                        this.tv_lbl_privacy_policy_donation_details,
                        getString(PFSpanStyle.PRIVACY_POLICY_DONATION.getTextRes()),
                        PFSpanStyle.PRIVACY_POLICY_DONATION, PFSpanStyle.TERMS_OF_SERVICE_DONATION,
                        Locale.getDefault().language,
                        {
                            val browserIntent = Intent(Intent.ACTION_VIEW)
                            browserIntent.data = Uri.parse(getString(R.string.gdpr))
                            startActivity(browserIntent)
                        }, {
                            val browserIntent = Intent(Intent.ACTION_VIEW)
                            browserIntent.data = Uri.parse(getString(R.string.terms))
                            startActivity(browserIntent)
                        })
                }
            }
            is PlatinHeroDonationPerformState.NotEnoughMoney -> openDonationErrorDialog(getString(R.string.msg_insufficient_fund))
            is PlatinHeroDonationPerformState.ProjectEnded -> openDonationErrorDialog(getString(R.string.msg_canot_donate_to_completed_project))
            is PlatinHeroDonationPerformState.AlreadyPerformed -> openDonationErrorDialog(getString(R.string.msg_qr_code_has_already_been_used_before))
            else -> openDonationErrorDialog()
        }
    }

    /**
     * A null message is replaced by the generic something-wrong string, so the dialog always
     * receives text.
     */
    fun openDonationErrorDialog(message: String? = null) {
        findNavController().navigate(
            message?.let {
                PlatinHeroDonationDetailsFragmentDirections.toDonationErrorDialog(it)
            } ?: PlatinHeroDonationDetailsFragmentDirections.toDonationErrorDialog(getString(R.string.msg_something_wrong))
        )
    }
}

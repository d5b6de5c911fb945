/*
 * Runs a donation confirmation screen for a scanned QR result. The QR_RESULT argument is used as a
 * transaction id, and DonationController is asked for that id's perform state. Every state except
 * AVAILABLE opens the error dialog. AVAILABLE fills in the project details, and confirm stays
 * usable only while the privacy switch is on. Confirming submits the donation through
 * WalletUsecase, using the wallet address, the public key and the controller's transaction id,
 * then navigates back with a success flag. Every Rx chain goes through ioToMain and is bound to
 * destroyEventScopeProvider through AutoDispose.
 */
package com.veldevo.platincoins.fragments.donation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.navigateBackWithResultToDestId
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.donation.DonationController
import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.extension.formatPlcWithoutLabel
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.model.donation.DonationPerformState
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.veldevo.platincoins.rest.v3.request.CreateDonationTxRequestParams
import com.veldevo.platincoins.utils.DateUtil
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.fragment_donation_details.*

import java.util.Locale

class DonationDetailsFragment : BaseFragmentToolbar() {

	/**
	 * Each helper is built lazily on first use, so it is only created once the view logic reaches
	 * it.
	 */
	private val donationController by lazy { DonationController() }
	private val walletUsecase by lazy { WalletUsecase() }
	private val walletRepository by lazy { WalletRepository(App.context()) }


	companion object {
		/**
		 * RESULT_DONATE is the key and DONATION_PERFORMED the value handed back to
		 * root_transactions after a successful donation.
		 */
		const val DONATION_PERFORMED = true
		const val RESULT_DONATE = "RESULT_DONATE"
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_donation_details
	}

	override fun onPostViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		// A missing argument fails fast, because no perform state can be looked up without the id.
		val qrResult = arguments?.extractArg("QR_RESULT", String::class.java, null)
			?: throw IllegalStateException("Cannot read value for 'QR_RESULT' if no extras have been set")

		// The result is delivered only while the fragment is alive. If this completes without
		// emitting a state, the completion callback does nothing.
		donationController.getDonationPerformStateByTxId(qrResult).ioToMain()
			.`as`(AutoDispose.autoDisposable<DonationPerformState>(destroyEventScopeProvider))
			.subscribe({ donationPerformState ->

				handleDonationPerformState(donationPerformState)

			}, {
				// Lookup failures are turned into a request-failure message for the error dialog.
				openDonationErrorDialog(it.getFailedRequestMessage())
			}, {})
	}

	/**
	 * Maps each perform state to its screen: specific error texts, the details form, or the
	 * generic error for any other value.
	 */
	private fun handleDonationPerformState(donationPerformState: DonationPerformState) {
		when (donationPerformState) {
			DonationPerformState.PROJECT_ENDED -> {
				openDonationErrorDialog(getString(R.string.msg_canot_donate_to_completed_project))
			}
			DonationPerformState.NOT_ENOUGH_MONEY -> {
				openDonationErrorDialog(getString(R.string.msg_insufficient_fund))
			}
			DonationPerformState.ALREADY_PERFORMED -> {
				openDonationErrorDialog(
					getString(R.string.msg_qr_code_has_already_been_used_before)
				)
			}
			DonationPerformState.AVAILABLE -> {
				// If the controller holds no project details, the generic error dialog opens
				// instead of the form.
				donationController.getDonationProjectDetails()?.let { donationProjectDetails ->

					val date = System.currentTimeMillis() + donationProjectDetails.freezingDays

					// The progress overlay is hidden only once the details are ready to show.
					fl_progress_container_donation_details.visibility = View.GONE

					tv_project_id_donation_details.text =
						donationProjectDetails.projectTitle + " (id : " + donationProjectDetails.projectId + ")"
					tv_amount_donation_details.text =
						donationProjectDetails.amount.fromSatoshi().formatPlcWithoutLabel()
					tv_date_donation_details.text = DateUtil.toMintingTxOfSmartContractDate(date)

					// Toggling the privacy switch enables or disables confirm, so a donation needs
					// the switch turned on.
					switch_privacy_policy_donation_details.setOnCheckedChangeListener { _, isChecked ->
						btn_confirm_donation_details.isEnabled = isChecked
					}

					btn_cancel_donation_details.setOnClickListener {
						findNavController().navigateUp()
					}

					btn_confirm_donation_details.setOnClickListener {
						// Confirm is disabled at once and the overlay shown, so repeated taps
						// cannot send a second request while one runs.
						btn_confirm_donation_details.isEnabled = false
						fl_progress_container_donation_details.visibility = View.VISIBLE

						// A null wallet address is replaced via orEmpty before the request
						// parameters are built.
						walletUsecase.performDonationToProject(
							CreateDonationTxRequestParams(
								walletRepository.getWalletAddress().orEmpty(),
								walletRepository.getPublicKeyAsHex(),
								donationController.getDonationTransactionId()
							)
						)
							.ioToMain()
							.`as`(AutoDispose.autoDisposable<SentTransactionInfo>(destroyEventScopeProvider))
							.subscribe({
								// On success, navigation returns to root_transactions, carrying
								// RESULT_DONATE = true.
								navigateBackWithResultToDestId(
									arrayOf(RESULT_DONATE to DONATION_PERFORMED),
									R.id.root_transactions,
									false
								)
								fl_progress_container_donation_details.visibility = View.GONE
							}, {
								openDonationErrorDialog(it.getFailedRequestMessage())
								fl_progress_container_donation_details.visibility = View.GONE
							}, {
								fl_progress_container_donation_details.visibility = View.GONE
							})

					}

					// Builds the policy label with two clickable spans for the device language.
					// The first opens the gdpr link and the second the terms link.
					SpannableHelper.addSpan(
						tv_lbl_privacy_policy_donation_details,
						getString(PFSpanStyle.PRIVACY_POLICY_DONATION.textRes),
						PFSpanStyle.PRIVACY_POLICY_DONATION,
						PFSpanStyle.TERMS_OF_SERVICE_DONATION,
						Locale.getDefault().language,
						{
							val browserIntent =
								Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gdpr)))
							startActivity(browserIntent)
						},
						{
							val browserIntent =
								Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms)))
							startActivity(browserIntent)
						}
					)

				} ?: openDonationErrorDialog()
			}
			else -> {
				openDonationErrorDialog()
			}
		}
	}


	/**
	 * A null message falls back to the generic msg_something_wrong text, so the dialog always gets
	 * a string.
	 */
	private fun openDonationErrorDialog(msg: String? = null) {
		findNavController().navigate(
			msg?.let {
				DonationDetailsFragmentDirections.toDonationErrorDialog(it)
			} ?: DonationDetailsFragmentDirections.toDonationErrorDialog(
				getString(R.string.msg_something_wrong)
			)
		)
	}
}

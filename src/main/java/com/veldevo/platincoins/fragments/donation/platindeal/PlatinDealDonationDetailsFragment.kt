/*
 * Loads a donation order for an id and optional region, shows its details, and lets the user
 * confirm the donation. On view creation, the fragment reads its arguments and asks the manager
 * for the perform state. That state either fills the detail fields and hides the progress overlay,
 * or opens the error dialog. The terms switch controls whether the confirm button is enabled;
 * tapping confirm sends the donation with wallet data and, on success, returns to the transactions
 * root with a result flag. Both requests are bound to the destroy scope, and every failure goes
 * through openDonationErrorDialog.
 */
package com.veldevo.platincoins.fragments.donation.platindeal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.extractOptionalArg
import com.veldevo.platincoins.common.extension.navigateBackWithResultToDestId
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.donation.platindeal.PlatinDealManager
import com.veldevo.platincoins.extension.format4zeroesWithoutLabel
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.model.donation.platindeal.PlatinDealDonationPerformState
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.veldevo.platincoins.utils.DateUtil
import com.veldevo.platincoins.App
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.fragment_platindeal_donation_details.*

import java.util.Locale

class PlatinDealDonationDetailsFragment : BaseFragmentToolbar() {

    /**
     * Built on first use, when onPostViewCreated subscribes to the perform state; the same
     * instance also serves performDonation.
     */
    private val platinDealManager by lazy { PlatinDealManager() }
    private val walletRepository by lazy { WalletRepository(App.context()) }

    companion object {
        private const val ARG_ID = "ID"
        private const val ARG_REGION = "REGION"
    }

    override fun getLayoutId() = R.layout.fragment_platindeal_donation_details
    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id is required, and missing arguments or a missing value throw before any request is
        // made.
        val id: String = arguments?.extractArg(ARG_ID, String::class.java, null)
            ?: throw IllegalStateException("Cannot read value for '$ARG_ID' if no extras have been set")
        // Region may be null and is passed unchanged to both manager calls.
        val region: String? = arguments?.extractOptionalArg(ARG_REGION, String::class.java)

        // AutoDispose with the destroy-event scope disposes the subscription when that event
        // arrives, so these callbacks stop writing to views after it.
        platinDealManager.getDonationPerformState(id, region)
            .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
            .subscribe({
                // Only Available fills the fields and hides the overlay; the other two states open
                // the error dialog with a fixed message.
                when (it) {
                    is PlatinDealDonationPerformState.ConfirmationUnavailable ->
                        openDonationErrorDialog(getString(R.string.msg_confirm_unavailable))
                    is PlatinDealDonationPerformState.Available -> {
                        val order = it.orderDetails
                        tv_order_num_platindeal_donation_details.text =
                            order.orderId
                        tv_shop_name_platindeal_donation_details.text = order.storesName.joinToString(",")
                        // itemsTotal both selects the plural form and fills the format argument,
                        // so 1 and 3 can yield different wording.
                        tv_details_platindeal_donation_details.text = resources.getQuantityString(
                            R.plurals.lbl_items_count,
                            order.itemsTotal,
                            order.itemsTotal
                        )
                        // Amounts arrive in satoshi and are converted before formatting; the same
                        // conversion applies to the frozen amount and the income.
                        tv_order_amount_platindeal_donation_details.text =
                            order.orderAmount.fromSatoshi().format4zeroesWithoutLabel()
                        tv_frozen_amount_platindeal_donation_details.text =
                            order.amountToFreeze.fromSatoshi().format4zeroesWithoutLabel()
                        tv_minting_income_amount_platindeal_donation_details.text =
                            order.purchaserIncome.fromSatoshi().format4zeroesWithoutLabel()
                        // The period runs from now to now plus freezingPeriod, which is added to
                        // epoch milliseconds, e.g. 86400000 ends one day later.
                        tv_freezing_period_platindeal_donation_details.text =
                            DateUtil.toDonationPeriodDate(System.currentTimeMillis()) + " - " +
                                    DateUtil.toDonationPeriodDate(System.currentTimeMillis() + order.freezingPeriod)
                        fl_progress_container_platindeal_donation_details.gone()
                    }
                    is PlatinDealDonationPerformState.NotEnoughMoney ->
                        openDonationErrorDialog(getString(R.string.msg_confirmation_unavailable_insufficient_funds))
                }
            }, {
                openDonationErrorDialog(it.getFailedRequestMessage())
            })
        switch_terms_platindeal_donation_details.setOnCheckedChangeListener { _, isChecked ->
            btn_confirm_platindeal_donation_details.isEnabled = isChecked
        }

        btn_confirm_platindeal_donation_details.setOnClickListener {
            // Disabling the button before the request blocks a second tap from sending another
            // donation while this one runs.
            btn_confirm_platindeal_donation_details.isEnabled = false
            fl_progress_container_platindeal_donation_details.visible()
            // A missing wallet address is sent as an empty string.
            platinDealManager.performDonation(
                walletRepository.walletAddress ?: "",
                walletRepository.publicKeyAsHex,
                id,
                region
            )
                .`as`(AutoDispose.autoDisposable(this.destroyEventScopeProvider))
                .subscribe({
                    fl_progress_container_platindeal_donation_details.gone()
                    // Pops back to root_transactions while keeping it on the stack, handing it
                    // RESULT_DONATE set to true.
                    navigateBackWithResultToDestId(
                        arrayOf("RESULT_DONATE" to true),
                        destinationId = R.id.root_transactions,
                        inclusive = false
                    )
                }, {
                    fl_progress_container_platindeal_donation_details.gone()
                    openDonationErrorDialog(it.getFailedRequestMessage())

                })
        }

        // Marks the privacy and terms phrases in the terms text as clickable, and each opens its
        // URL from string resources in an external viewer.
        SpannableHelper.addSpan(
            tv_terms_platindeal_donation_details,
            getString(PFSpanStyle.PRIVACY_POLICY_DONATION.getTextRes()),
            PFSpanStyle.PRIVACY_POLICY_DONATION,
            PFSpanStyle.TERMS_OF_SERVICE_DONATION,
            Locale.getDefault().language,
            onPrivacyClick = {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.gdpr))
                startActivity(intent)
            },
            onTocClick = {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.terms))
                startActivity(intent)
            }
        )

        // Cancel leaves one level up without sending a result.
        btn_cancel_platindeal_donation_details.setOnClickListener {
            findNavController().navigateUp()
        }


    }

    // Falls back to a generic message when no message is given
    fun openDonationErrorDialog(msg: String? = null) {
        // Every error path of onPostViewCreated arrives here, both the fixed state messages and
        // the request failure messages.
        val directions =
            msg?.let { PlatinDealDonationDetailsFragmentDirections.toDonationErrorDialog(it) }
                ?: PlatinDealDonationDetailsFragmentDirections.toDonationErrorDialog(getString(R.string.msg_something_wrong))
        findNavController().navigate(directions)
    }
}

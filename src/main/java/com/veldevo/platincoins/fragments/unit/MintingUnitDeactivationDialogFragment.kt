/*
 * Shows a confirmation dialog for deactivating a minting unit, identified by an order id taken
 * from the navigation arguments. On creation it first checks for a farm access token, then asks
 * MintingUnitManager for deactivation details; when they arrive it shows the order id and removes
 * the loading overlay. The confirm button's enabled state follows the terms switch. Pressing
 * confirm sends destroyUnitContractTx, swaps the buttons for a progress bar through
 * setLoadingState, and routes the result or each error type to a follow-up dialog, a toast or the
 * account-blocked screen. Both subscriptions are bound through AutoDispose to
 * destroyEventScopeProvider.
 */
package com.veldevo.platincoins.fragments.unit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.domain.unit.MintingUnitManager
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.FullWidthDialogFragment
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitDeactivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyDeactivatedDialogConfig
import com.veldevo.platincoins.model.unit.MintingUnitDeactivationDetails
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.uber.autodispose.AutoDispose

import io.reactivex.Single

import java.util.Locale

class MintingUnitDeactivationDialogFragment : FullWidthDialogFragment() {

    /**
     * Created on first use and then shared by the details request and the confirm request of this
     * fragment instance.
     */
    private val mintingUnitManager by lazy { MintingUnitManager() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_minting_unit_deactivation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Args
        val orderid = arguments?.let { MintingUnitDeactivationDialogFragmentArgs.fromBundle(it).ORDERID } ?: 0

        // Without a farm token it goes straight to the incorrect-account dialog and returns, so no
        // request is made and no listeners are attached.
        if (SharedPreferencesUtil.farmAccessToken.isEmpty()) {
            findNavController().navigate(MintingUnitDeactivationDialogFragmentDirections.toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.DEFAULT))
            return
        }

        // Request minting details from backend
        var deactivationDetails: Single<MintingUnitDeactivationDetails> =
            mintingUnitManager
                .getDeactivationDetails(orderid)

        // The returned details are not read; success only fills in the order id and hides the
        // overlay. A when takes its first matching branch, so the named NetworkException cases are
        // listed before the general NetworkException branch.
        deactivationDetails
            .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
            .subscribe(
                {
                    // Set Order id
                    requireView()
                        .findViewById<TextView>(R.id.tv_order_id_value_minting_unit_deactivation)
                        .text =
                        orderid.toString()

                    // Hide progress
                    val plView = requireView().findViewById<View>(R.id.pl_minting_unit_deactivation)
                    // The overlay is removed only here; on failure every branch navigates away
                    // instead.
                    plView.gone()
                },
                { t ->
                    when (t) {
                        is NetworkException.UserBlockedException -> {
                            // For a blocked user, the cached profile and login data are cleared
                            // first. This dialog is then popped, and the account-blocked screen is
                            // opened from the home graph.
                            UserProfileRepository().deleteCachedUserProfileData()
                            SharedPreferencesUtil.clearLoginData()
                            findNavController().popBackStack()
                            findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                        }
                        is NetworkException.BotNotFoundException,
                        is NetworkException.InvalidTokenException -> {
                            findNavController()
                                .navigate(
                                    MintingUnitDeactivationDialogFragmentDirections
                                        .toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.DEFAULT)
                                )
                        }
                        is NetworkException -> {
                            // Uses the server's message when there is one, otherwise the generic
                            // error text, and then closes the dialog.
                            showToast(t.message ?: getResStr(R.string.msg_err_etc))
                            findNavController().navigateUp()
                        }
                        else -> {
                            showToast(getResStr(R.string.msg_err_etc))
                            findNavController().navigateUp()
                        }
                    }

                })

        // Links the confirm button to the terms switch, so confirming needs the switch turned on.
        requireView()
            .findViewById<Switch>(R.id.switch_terms_minting_unit_deactivation)
            .setOnCheckedChangeListener { _, checked ->
                requireView()
                    .findViewById<Button>(R.id.btn_confirm_minting_unit_deactivation)
                    .isEnabled =
                    checked
            }

        requireView()
            .findViewById<Button>(R.id.btn_confirm_minting_unit_deactivation)
            .setOnClickListener {

                // Hides the button group while the request runs, so confirm cannot be pressed
                // again until a result arrives.
                setLoadingState(true)

                mintingUnitManager.destroyUnitContractTx(orderid)
                    .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
                    .subscribe(
                        {
                            // The buttons are restored on both success and failure before any
                            // navigation.
                            setLoadingState(false)
                            findNavController().navigate(MintingUnitDeactivationDialogFragmentDirections.toMintingUnitDeactivatedDialog(MintingUnitDeactivatedDialogConfig.DEFAULT))
                        },
                        {
                            setLoadingState(false)
                            when (it) {
                                is NetworkException.UserBlockedException -> {
                                    UserProfileRepository().deleteCachedUserProfileData()
                                    SharedPreferencesUtil.clearLoginData()
                                    findNavController().popBackStack()
                                    findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                                }
                                is NetworkException.BotAlreadyDeactivatedException,
                                is NetworkException.BotDeactivationAlreadyConfirmedException -> {
                                    findNavController().navigate(
                                        MintingUnitDeactivationDialogFragmentDirections
                                            .toMintingUnitAlreadyDeactivatedDialog(MintingUnitAlreadyDeactivatedDialogConfig.DEFAULT))
                                }
                                is NetworkException.WrongWalletException,
                                is NetworkException.WalletNotFoundException -> {
                                    findNavController()
                                        .navigate(MintingUnitDeactivationDialogFragmentDirections.toMintingUnitIncorrectDeactivationWalletDialog())
                                }
                                is NetworkException -> {
                                    // Any other NetworkException is shown as the timeout dialog,
                                    // while a non-network error only shows a toast and leaves this
                                    // dialog open with its buttons back.
                                    findNavController()
                                        .navigate(MintingUnitDeactivationDialogFragmentDirections.toMintingUnitDeactivationTimeoutDialog())
                                }
                                else -> showToast(getResStr(R.string.msg_err_etc))
                            }
                        }
                    )
            }


        // The two lambdas open the R.string.gdpr and R.string.terms addresses in whatever app
        // handles ACTION_VIEW for that URI.
        SpannableHelper.addSpan(
            requireView()
                .findViewById<TextView>(R.id.tv_terms_and_conditions_minting_unit_deactivation),
            getString(PFSpanStyle.PRIVACY_POLICY_DONATION.getTextRes()),
            PFSpanStyle.PRIVACY_POLICY_DONATION,
            PFSpanStyle.TERMS_OF_SERVICE_DONATION,
            Locale.getDefault().language,
            {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.gdpr))
                startActivity(i)
            },
            {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.terms))
                startActivity(i)
            }
        )

        requireView()
            .findViewById<Button>(R.id.btn_cancel_minting_unit_deactivation)
            .setOnClickListener {
                // Closes the dialog without sending any request.
                findNavController().navigateUp()
            }
    }

    /**
     * Keeps the buttons and the progress bar mutually exclusive: true hides the buttons and shows
     * the progress bar, and false does the reverse.
     */
    private fun setLoadingState(loading: Boolean) {
        requireView()
            .findViewById<Group>(R.id.group_btns_minting_unit_deactivation)
            .apply {
                if (!loading)
                    this.visible()
                else
                    this.gone()
            }

        requireView()
            .findViewById<ProgressBar>(R.id.pb_action_minting_unit_deactivation)
            .apply {
                if (loading)
                    this.visible()
                else
                    this.gone()
            }
    }
}

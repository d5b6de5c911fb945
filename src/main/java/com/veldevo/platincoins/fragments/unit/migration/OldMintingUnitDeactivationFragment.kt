/*
 * Shows a confirmation screen for deactivating an old minting unit, identified by an order id
 * taken from the navigation arguments. When the view is created, it first checks for a farm access
 * token. It then loads the unit details to show the unit's category and wires the confirm button
 * to send a contract-destroy transaction. Both requests are tied to the destroy event scope
 * through AutoDispose, so they are disposed with the fragment. Errors from either request are
 * routed by NetworkException subtype to the blocked-account screen, a dialog, a toast or back
 * navigation.
 */
package com.veldevo.platincoins.fragments.unit.migration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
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
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyDeactivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitDeactivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import com.veldevo.platincoins.model.unit.OldMintingUnitDeactivationDetails
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.uber.autodispose.AutoDispose
import java.util.Locale

class OldMintingUnitDeactivationFragment : BaseFragment() {

    /**
     * Created on first use and then reused for both the details request and the destroy
     * transaction.
     */
    private val mintingUnitManager: MintingUnitManager by lazy {
        MintingUnitManager()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_old_minting_unit_deactivation_fragment
    }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to 0 only when there are no arguments at all; a bundle without ORDER_ID makes
        // fromBundle throw instead.
        val orderId = arguments?.let {
            OldMintingUnitDeactivationFragmentArgs.fromBundle(it).ORDERID
        } ?: 0

        // Returns before any request or listener is set up, so with no token the confirm and
        // cancel buttons are left without handlers.
        if (SharedPreferencesUtil.getFarmAccessToken().isEmpty()) {
            findNavController().navigate(
                OldMintingUnitDeactivationFragmentDirections.toMintingUnitIncorrectAccountDialog(
                    MintingUnitIncorrectAccountDialogConfig.OLD_PACK
                )
            )
            return
        }

        mintingUnitManager
            .getOldUnitDeactivationDetails(orderId)
            .`as`(AutoDispose.autoDisposable<OldMintingUnitDeactivationDetails>(destroyEventScopeProvider))
            .subscribe({ it: OldMintingUnitDeactivationDetails ->
                requireView().findViewById<TextView>(R.id.tv_unit_name_old_minting_unit_deactivation).setText(
                    it.category
                )
                // The placeholder is hidden only on success, since every error branch navigates
                // away or opens a dialog.
                requireView().findViewById<View>(R.id.pl_old_minting_unit_deactivation).gone()
            }, {
                // Clears the cached profile and login data and pops this screen before opening the
                // blocked screen, so going back does not return here.
                if (it is NetworkException.UserBlockedException) {
                    UserProfileRepository().deleteCachedUserProfileData()
                    SharedPreferencesUtil.clearLoginData()
                    findNavController().popBackStack()
                    findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                } else if (it is NetworkException.BotNotFoundException || it is NetworkException.InvalidTokenException) {
                    findNavController().navigate(
                        OldMintingUnitDeactivationFragmentDirections.toMintingUnitIncorrectAccountDialog(
                            MintingUnitIncorrectAccountDialogConfig.OLD_PACK
                        )
                    )
                } else if (it is NetworkException) {
                    // Any other network error shows the server message if there is one, otherwise
                    // the generic message, and then leaves the screen.
                    showToast(it.message ?: getResStr(R.string.msg_err_etc))
                    findNavController().navigateUp()
                } else {
                    showToast(getResStr(R.string.msg_err_etc))
                    findNavController().navigateUp()
                }
            })

        requireView().findViewById<Button>(R.id.btn_confirm_old_minting_unit_deactivation).setOnClickListener {
            // Hiding the button group keeps the user from confirming again while the transaction
            // is pending.
            setLoadingState(true)
            mintingUnitManager
                .destroyUnitContractTx(orderId)
                .`as`(AutoDispose.autoDisposable<SentTransactionInfo>(destroyEventScopeProvider))
                .subscribe({
                    setLoadingState(false)
                    findNavController().navigate(
                        OldMintingUnitDeactivationFragmentDirections.toMintingUnitDeactivatedDialog(
                            MintingUnitDeactivatedDialogConfig.OLD_PACK
                        )
                    )
                }, {
                    // Loading is reset before branching, so the buttons come back whichever error
                    // occurred.
                    setLoadingState(false)
                    if (it is NetworkException.UserBlockedException) {
                        UserProfileRepository().deleteCachedUserProfileData()
                        SharedPreferencesUtil.clearLoginData()
                        findNavController().popBackStack()
                        findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                    } else if (it is NetworkException.BotAlreadyActivatedException || it is NetworkException.BotDeactivationAlreadyConfirmedException) {
                        findNavController().navigate(
                            OldMintingUnitDeactivationFragmentDirections.toMintingUnitAlreadyDeactivatedDialog(
                                MintingUnitAlreadyDeactivatedDialogConfig.OLD_PACK
                            )
                        )
                    } else if (it is NetworkException.WrongWalletException || it is NetworkException.WalletNotFoundException) {
                        findNavController().navigate(OldMintingUnitDeactivationFragmentDirections.toMintingUnitIncorrectDeactivationWalletDialog())
                    } else if (it is NetworkException) {
                        // Any other network error is treated as a timeout, while non-network
                        // errors only show a toast and keep the user on this screen.
                        findNavController().navigate(OldMintingUnitDeactivationFragmentDirections.toMintingUnitDeactivationTimeoutDialog())
                    } else {
                        showToast(getResStr(R.string.msg_err_etc))
                    }
            })

        }

        val tv = requireView().findViewById<TextView>(R.id.tv_terms_and_conditions_old_minting_unit_deactivation)
        // The whole text comes from the privacy style's resource, and addSpan links the privacy
        // and terms parts to handlers that open the gdpr and terms URLs with ACTION_VIEW.
        val text = getString(PFSpanStyle.PRIVACY_POLICY_DONATION.getTextRes())
        val privacyStyle = PFSpanStyle.PRIVACY_POLICY_DONATION
        val tocStyle = PFSpanStyle.TERMS_OF_SERVICE_DONATION
        val lang = Locale.getDefault().language
        val onPrivacyClick = { startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(getString(R.string.gdpr)) }) }
        val onTocClick = { startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(getString(R.string.terms)) }) }
        SpannableHelper.addSpan(tv, text, privacyStyle, tocStyle, lang, onPrivacyClick, onTocClick)

        requireView().findViewById<Button>(R.id.btn_cancel_old_minting_unit_deactivation).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * The buttons and the progress bar always end up in opposite visibility: true shows only the
     * progress bar, and false shows only the buttons.
     */
    internal fun setLoadingState(isLoading: Boolean) {
        val buttons = requireView().findViewById<Group>(R.id.group_btns_old_minting_unit_deactivation)
        if (!isLoading) buttons.visible() else buttons.gone()

        val pb = requireView().findViewById<ProgressBar>(R.id.pb_action_old_minting_unit_deactivation)
        if (isLoading) pb.visible() else pb.gone()
    }

}

/*
 * Shows a full-width dialog that confirms activating a minting unit for one order. It first loads
 * the activation details, then lets the user accept the terms and publish the unit contract
 * transaction. onViewCreated sets everything up, and both requests are bound through AutoDispose
 * to destroyEventScopeProvider. Each failure leads to a follow-up dialog, a toast or leaving the
 * screen. A details error that arrives after state is saved is stored in
 * unhandledActivationDetailsError and handled later by onResume.
 */
package com.veldevo.platincoins.fragments.unit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitExpiredDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy

import kotlinx.android.synthetic.main.dialog_minting_unit_activation.view.*

import java.util.Locale

class MintingUnitActivationDialogFragment : FullWidthDialogFragment() {

    private val mintingUnitManager by lazy { MintingUnitManager() }
    /**
     * Only the details error callback sets this, and onResume clears it once the error has been
     * handled.
     */
    private var unhandledActivationDetailsError: Throwable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_minting_unit_activation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This falls back to 0 only when the fragment has no arguments at all. A bundle without
        // the ORDER_ID key makes fromBundle throw instead. For example, ORDER_ID 42 gives orderId
        // 42.
        val orderId = arguments?.let { MintingUnitActivationDialogFragmentArgs.fromBundle(it).ORDERID } ?: 0

        // With no farm access token, the incorrect-account dialog opens and the method returns at
        // once. No details request is made, and no listeners or spans below are set up.
        if (SharedPreferencesUtil.farmAccessToken.isEmpty()) {
            findNavController().navigate(
                MintingUnitActivationDialogFragmentDirections
                    .toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.DEFAULT)
            )

            return
        }

        // On success, only the order ID text is filled in and pl_minting_unit_activation is
        // hidden. The emitted value is never read.
        mintingUnitManager.getActivationDetails(orderId)
            .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
            .subscribe({
                requireView().apply {
                    tv_order_id_value_minting_unit_activation.text = orderId.toString()
                    pl_minting_unit_activation.gone()
                }
            }, { error ->
                // Navigation is not allowed after the state is saved, so the error is handled in onResume
                if (requireActivity().supportFragmentManager.isStateSaved) {
                    unhandledActivationDetailsError = error
                } else {
                    handleActivationDetailsError(error)
                }
            })

        // Confirm stays usable only while the terms switch is on. Its state before the first
        // toggle comes from the layout.
        requireView().switch_terms_minting_unit_activation.setOnCheckedChangeListener { _, isChecked ->
            requireView().btn_confirm_minting_unit_activation.isEnabled = isChecked
        }

        requireView().btn_confirm_minting_unit_activation.setOnClickListener {
            // Swapping the buttons for the progress bar keeps confirm from being pressed again
            // while the request runs.
            setLoadingState(true)

            // Emitted items are ignored. Success is signalled only by completion in the third
            // lambda and failure by the error lambda, and each of these restores the buttons
            // first.
            mintingUnitManager.publishUnitContractTx(orderId)
                .`as`<ObservableSubscribeProxy<Any>>(AutoDispose.autoDisposable(destroyEventScopeProvider))
                .subscribe({ }, {
                    setLoadingState(false)

                    when (it) {
                        is NetworkException.UserBlockedException -> {
                            // A blocked user's cached profile and login data are wiped. This
                            // dialog is popped before the account-blocked screen is opened.
                            UserProfileRepository().deleteCachedUserProfileData()
                            SharedPreferencesUtil.clearLoginData()

                            findNavController().popBackStack()
                            findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                        }
                        is NetworkException.BotNotFoundException,
                        is NetworkException.InvalidTokenException -> {
                            // Here an unknown bot or an invalid token opens the
                            // incorrect-activation-wallet dialog. The same errors from the details
                            // request open the incorrect-account dialog instead.
                            findNavController().navigate(
                                MintingUnitActivationDialogFragmentDirections
                                    .toMintingUnitIncorrectActivationWalletDialog()
                            )
                        }
                        is NetworkException.BotAlreadyActivatedException,
                        is NetworkException.BotActivationAlreadyRequestedException -> {
                            findNavController().navigate(
                                MintingUnitActivationDialogFragmentDirections
                                    .toMintingUnitAlreadyActivatedDialog(MintingUnitAlreadyActivatedDialogConfig.DEFAULT)
                            )
                        }
                        is NetworkException.WrongWalletException,
                        is NetworkException.WalletNotFoundException -> {
                            findNavController().navigate(
                                MintingUnitActivationDialogFragmentDirections
                                    .toMintingUnitIncorrectActivationWalletDialog()
                            )
                        }
                        is NetworkException.BotAlreadyExpiredException -> {
                            findNavController().navigate(
                                MintingUnitActivationDialogFragmentDirections
                                    .toMintingUnitExpiredDialog(MintingUnitExpiredDialogConfig.DEFAULT)
                            )
                        }
                        is NetworkException -> showToast(it.message ?: getResStr(R.string.msg_err_etc))
                        else -> showToast(getResStr(R.string.msg_err_etc))
                    }
                }, {
                    setLoadingState(false)
                    // Completion is the only success signal, so the activated dialog opens only
                    // after publishing finishes without error.
                    findNavController().navigate(
                        MintingUnitActivationDialogFragmentDirections
                            .toMintingUnitActivatedDialog(MintingUnitActivatedDialogConfig.DEFAULT)
                    )
                })
        }

        // The first lambda opens R.string.gdpr and the second opens R.string.terms, each through
        // an ACTION_VIEW intent. They are passed in the same order as the two styles before them.
        SpannableHelper.addSpan(
            requireView().tv_terms_and_conditions_minting_unit_activation,
            getString(PFSpanStyle.PRIVACY_POLICY_DONATION.textRes),
            PFSpanStyle.PRIVACY_POLICY_DONATION,
            PFSpanStyle.TERMS_OF_SERVICE_DONATION,
            Locale.getDefault().language,
            {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.gdpr))
                startActivity(intent)
            },
            {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.terms))
                startActivity(intent)
            }
        )

        requireView().btn_cancel_minting_unit_activation.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        // Copying the value to a local gives the null check and the call the same value. Clearing
        // it afterwards stops a later resume from handling the same error twice.
        val error = unhandledActivationDetailsError
        if (error != null) {
            handleActivationDetailsError(error)
            unhandledActivationDetailsError = null
        }
    }

    /**
     * Every branch leaves this screen. An unknown bot or invalid token opens the incorrect-account
     * dialog, and a blocked user is logged out and sent to the account-blocked screen. Any other
     * error shows a toast and navigates up.
     */
    private fun handleActivationDetailsError(error: Throwable) {
        when (error) {
            is NetworkException.UserBlockedException -> {
                UserProfileRepository().deleteCachedUserProfileData()
                SharedPreferencesUtil.clearLoginData()

                findNavController().popBackStack()
                findNavController().navigate(GraphHomeDirections.toAccountBlocked())
            }
            is NetworkException.BotNotFoundException,
            is NetworkException.InvalidTokenException -> {
                findNavController().navigate(
                    MintingUnitActivationDialogFragmentDirections
                        .toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.DEFAULT)
                )
            }
            is NetworkException -> {
                showToast(error.message ?: getResStr(R.string.msg_err_etc))
                findNavController().navigateUp()
            }
            else -> {
                showToast(getResStr(R.string.msg_err_etc))
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The button group and the progress bar are never shown together. true hides the buttons and
     * shows progress, and false does the reverse.
     */
    fun setLoadingState(isLoading: Boolean) {
        requireView().group_btns_minting_unit_activation.apply {
            if (!isLoading) visible() else gone()
        }

        requireView().pb_action_minting_unit_activation.apply {
            if (isLoading) visible() else gone()
        }
    }
}

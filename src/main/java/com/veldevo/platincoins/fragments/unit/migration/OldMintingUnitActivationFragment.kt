/*
 * Shows the activation details of an old minting unit order and lets the user confirm its
 * activation once the terms switch is on. On view creation it first checks for a farm access
 * token, then loads the details for the order id from the navigation arguments and fills three
 * text views. Confirming publishes a contract transaction and toggles between buttons and progress
 * bar through setLoadingState. Each known NetworkException from either request leads to a matching
 * dialog or screen. Both requests are bound with AutoDispose to the destroy scope, so they end
 * with that scope.
 */
package com.veldevo.platincoins.fragments.unit.migration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import com.uber.autodispose.AutoDispose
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
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitExpiredDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import com.veldevo.platincoins.model.unit.OldMintingUnitActivationDetails
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import java.util.Locale

class OldMintingUnitActivationFragment : BaseFragment() {

    /**
     * Created lazily on first use, then shared by the details load and the confirm click.
     */
    private val mintingUnitManager by lazy { MintingUnitManager() }

    override fun getLayoutId()= R.layout.fragment_old_minting_unit_activation_fragment

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {

        // If the fragment has no arguments, the order id falls back to 0. If arguments exist but
        // lack ORDER_ID, fromBundle throws instead.
        val orderId = arguments?.let {
            OldMintingUnitActivationFragmentArgs.fromBundle(it).ORDERID
        } ?: 0

        // An empty farm token opens the incorrect-account dialog and returns at once. On that path
        // no request is made and no listener is set on the switch or the buttons.
        if (SharedPreferencesUtil.farmAccessToken.isEmpty()){
            findNavController().navigate(OldMintingUnitActivationFragmentDirections
                .toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.OLD_PACK))
            return
        }

        // On success the category, beneficiary wallet and farm wallet texts are filled and the
        // overlay is hidden. Errors are routed by type in the second callback.
        mintingUnitManager.getOldUnitActivationDetails(orderId)
            .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
            .subscribe({ oldUnitActivationDetails: OldMintingUnitActivationDetails ->

                requireView().findViewById<TextView>(R.id.tv_category_old_minting_unit_activation).text = oldUnitActivationDetails.category
                requireView().findViewById<TextView>(R.id.tv_beneficiar_address_old_minting_unit_activation).text = oldUnitActivationDetails.walletAddress
                requireView().findViewById<TextView>(R.id.tv_farm_address_old_minting_unit_activation).text = oldUnitActivationDetails.farmWalletAddress

                // The overlay is hidden only on success; every error branch navigates away from
                // this screen instead.
                requireView().findViewById<View>(R.id.pl_old_minting_unit_activation).gone()

            }, { throwable: Throwable ->
                when (throwable) {
                    is NetworkException.UserBlockedException -> {
                        // For a blocked user, cached profile and login data are cleared first.
                        // This screen is then popped so back navigation cannot return to it, and
                        // the account-blocked destination is opened.
                        UserProfileRepository().deleteCachedUserProfileData()
                        SharedPreferencesUtil.clearLoginData()
                        findNavController().popBackStack()
                        findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                    }
                    is NetworkException.BotNotFoundException, is NetworkException.InvalidTokenException -> {
                        findNavController().navigate(OldMintingUnitActivationFragmentDirections
                            .toMintingUnitIncorrectAccountDialog(MintingUnitIncorrectAccountDialogConfig.OLD_PACK))
                    }
                    is NetworkException.BotAlreadyExpiredException -> {
                        findNavController().navigate(OldMintingUnitActivationFragmentDirections
                            .toMintingUnitExpiredDialog(MintingUnitExpiredDialogConfig.OLD_PACK))
                    }
                    is NetworkException ->{
                        // The specific NetworkException subclasses are matched above, so this
                        // branch only gets the remaining ones. It prefers the exception message
                        // and falls back to the generic error text, then leaves the screen.
                        showToast(throwable.message ?: getResStr(R.string.msg_err_etc))
                        findNavController().navigateUp()
                    }
                    else -> {
                        showToast(getResStr(R.string.msg_err_etc))
                        findNavController().navigateUp()
                    }
                }
            })

        // Keeps the confirm button enabled only while the switch is checked. Its state before the
        // first toggle comes from the layout.
        view.findViewById<Switch>(R.id.switch_terms_old_minting_unit_activation).apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                requireView().findViewById<Button>(R.id.btn_confirm_old_minting_unit_activation).isEnabled = isChecked
            }
        }

        view.findViewById<Button>(R.id.btn_confirm_old_minting_unit_activation).apply {
            setOnClickListener {

                // Hides the button group and shows the progress bar, so the buttons cannot be
                // tapped again while the request runs.
                setLoadingState(true)
                // The first callback ignores any emitted value; only the error and completion
                // callbacks act.
                mintingUnitManager
                    .publishUnitContractTx(orderId)
                    .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
                    .subscribe({
                        /** do nothing**/
                    }, { throwable: Throwable ->
                        setLoadingState(false)
                        // Loading is reset before routing, so the buttons reappear. Unlike the
                        // details load, generic errors here only show a toast and keep the user on
                        // the screen to retry.
                        when(throwable){
                            is NetworkException.UserBlockedException -> {
                                UserProfileRepository().deleteCachedUserProfileData()
                                SharedPreferencesUtil.clearLoginData()
                                findNavController().popBackStack()
                                findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                            }
                            is NetworkException.BotAlreadyActivatedException, is NetworkException.BotActivationAlreadyRequestedException ->{
                                findNavController().navigate(OldMintingUnitActivationFragmentDirections
                                    .toMintingUnitAlreadyActivatedDialog(MintingUnitAlreadyActivatedDialogConfig.OLD_PACK))
                            }
                            is NetworkException.WrongWalletException, is NetworkException.WalletNotFoundException ->{
                                findNavController().navigate(OldMintingUnitActivationFragmentDirections
                                    .toMintingUnitIncorrectActivationWalletDialog())
                            }
                            is NetworkException ->{
                                showToast(throwable.message ?: getResStr(R.string.msg_err_etc))
                            }
                            else -> {
                                showToast(getResStr(R.string.msg_err_etc))
                            }
                        }

                    }, {
                        // Completion restores the buttons and opens the activated dialog with the
                        // old-pack config.
                        setLoadingState(false)
                        findNavController().navigate(OldMintingUnitActivationFragmentDirections
                            .toMintingUnitActivatedDialog(MintingUnitActivatedDialogConfig.OLD_PACK))
                    })
            }
        }

        view.findViewById<Button>(R.id.btn_cancel_old_minting_unit_activation).apply {
            setOnClickListener {
                // Cancel only navigates up; no request is made.
                findNavController().navigateUp()
            }
        }

        view.findViewById<TextView>(R.id.tv_terms_and_conditions_old_minting_unit_activation).apply{
            // Adds the privacy and terms spans to this text using the current locale's language.
            // The two handlers open the gdpr and terms URL strings through ACTION_VIEW intents.
            SpannableHelper.addSpan(this,
                getString(PFSpanStyle.PRIVACY_POLICY_DONATION.textRes),
                PFSpanStyle.PRIVACY_POLICY_DONATION,
                PFSpanStyle.TERMS_OF_SERVICE_DONATION,
                (Locale.getDefault().language),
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
        }

    }

    /**
     * The button group and the progress bar are shown one at a time: true shows only the progress
     * bar, false only the buttons.
     */
    private fun setLoadingState(isLoading: Boolean) {
        requireView().findViewById<Group>(R.id.group_btns_old_minting_unit_activation).apply {
            if (!isLoading) visible() else gone()
        }
        requireView().findViewById<ProgressBar>(R.id.pb_action_old_minting_unit_activation).apply {
            if (isLoading) visible() else gone()
        }
    }
}

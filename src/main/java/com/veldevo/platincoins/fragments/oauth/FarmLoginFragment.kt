/*
 * Runs a sign-in screen that waits for an access token to be handed back through the navigation
 * back stack and then loads account data for it. A sign-in tap opens the passport screen, first
 * loading the remote app config if none is cached yet. When a token arrives, farm info is
 * requested, the token is saved only if that succeeds, and user info is loaded before moving to
 * the transactions screen. Each Rx chain is bound to destroyEventScopeProvider through
 * AutoDispose, and the loading group is shown before each request and hidden on every outcome that
 * leaves the flow.
 */
package com.veldevo.platincoins.fragments.oauth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.domain.config.AppConfigService
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.uber.autodispose.autoDisposable
import java.util.Locale

class FarmLoginFragment : BaseLoginFragment() {

    /**
     * Built lazily, so no service instance exists unless a sign-in tap finds the remote config
     * missing.
     */
    private val appConfigService: AppConfigService by lazy {
        AppConfigService()
    }

    /**
     * Read from the shared storage on each access, so a config loaded by another screen is seen
     * here without reloading it.
     */
    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.remoteAppConfig

    override fun getLayoutId(): Int = R.layout.fragment_farm_login

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // Access token handed back through the back stack entry's saved state
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("token")
            ?.observe(viewLifecycleOwner) {
                // The stored token is removed once read, so a recreated view does not send the
                // farm info request again.
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>("token")
                updateAdditionalInfo(it)
            }

        // The callback is bound to this fragment's lifecycle, and a back press goes to the
        // transactions screen instead of popping back to whatever opened the sign-in.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(R.id.root_transactions)
                }
            })

        requireView().findViewById<Button>(R.id.auth_sign_in).setOnClickListener {
            // With a cached config the passport screen opens at once; otherwise the config is
            // fetched first and the user stays here with an error toast if that fails.
            remoteAppConfig?.let {
                findNavController().navigate(R.id.platin_passport)
            } ?: run {
                requireView().findViewById<Group>(R.id.group_loading_farm_login).visible()
                appConfigService.updateRemoteAppConfig()
                    .autoDisposable(destroyEventScopeProvider)
                    .subscribe({
                        requireView().findViewById<Group>(R.id.group_loading_farm_login).gone()
                        findNavController().navigate(R.id.platin_passport)
                    }, {
                        requireView().findViewById<Group>(R.id.group_loading_farm_login).gone()
                        showToast(it.getFailedRequestMessage())
                    })
            }
        }

        // Makes the privacy policy and terms parts of the warning text clickable, each opening its
        // link in a browser through an ACTION_VIEW intent.
        SpannableHelper.addSpan(
            view = requireView().findViewById(R.id.auth_warning),
            text = getString(PFSpanStyle.PRIVACY_POLICY_LOGIN.textRes),
            privacyStyle = PFSpanStyle.PRIVACY_POLICY_LOGIN,
            tocStyle = PFSpanStyle.TERMS_OF_SERVICE_LOGIN,
            language = Locale.getDefault().language,
            onPrivacyClick = {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gdpr)))
                startActivity(browserIntent)
            },
            onTocClick = {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms)))
                startActivity(browserIntent)
            }
        )

    }

    /**
     * The loading group is not hidden on success here, because it stays visible through updateUser
     * until that call finishes.
     */
    private fun updateAdditionalInfo(accessToken: String) {
        requireView().findViewById<Group>(R.id.group_loading_farm_login).visible()
        updateFarmInfo(accessToken)
            .autoDisposable(destroyEventScopeProvider)
            .subscribe({
                // The token is saved only after farm info succeeds, so a blocked account or
                // unaccepted terms leaves no stored token.
                saveToken(accessToken)
                updateUser()
            }, {
                requireView().findViewById<Group>(R.id.group_loading_farm_login).gone()
                when (it) {
                    is NetworkException.UserBlockedException -> {
                        findNavController().navigate(FarmLoginFragmentDirections.toAccountBlocked())
                    }
                    is NetworkException.OAuthTermsNotAcceptedException -> {
                        // The token travels as a navigation argument because it has not been saved
                        // at this point.
                        findNavController().navigate(
                            FarmLoginFragmentDirections
                                .toAcceptLegalDocuments(accessToken)
                        )
                    }
                    is NetworkException.ConnectionErrorException -> {
                        showToast(getResStr(R.string.connection_error))
                    }
                    else -> {
                        showToast(getResStr(R.string.msg_err_etc))
                    }
                }
            })
    }

    /**
     * Both outcomes lead to the transactions screen, so a failed user info request does not block
     * sign-in once the token is saved.
     */
    private fun updateUser() {
        updateUserInfo()
            .autoDisposable(destroyEventScopeProvider)
            .subscribe({
                requireView().findViewById<Group>(R.id.group_loading_farm_login).gone()
                findNavController().navigate(R.id.root_transactions)
            }, {
                requireView().findViewById<Group>(R.id.group_loading_farm_login).gone()
                findNavController().navigate(R.id.root_transactions)
            })
    }

}

/*
 * Shows the legal-document texts with tappable links and a confirm button, as one step of the
 * login flow. The access token comes in through the navigation arguments. On confirm, it sends the
 * acceptance using that token. Only when that call completes does it save the token locally and
 * move to the transactions screen. While the request runs, setLoadingState swaps the button for a
 * progress bar.
 */
package com.veldevo.platincoins.fragments.oauth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.uber.autodispose.AutoDispose
import java.util.Locale

class AcceptLegalDocumentsFragment: BaseLoginToolbarFragment() {

    override fun getLayoutId() = R.layout.fragment_accept_legal_documents

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment has no arguments at all, the token falls back to an empty string. If
        // arguments exist but lack ACCESS_TOKEN, fromBundle throws instead.
        val accessToken = arguments?.let {
            AcceptLegalDocumentsFragmentArgs.fromBundle(it).ACCESSTOKEN
        } ?: ""

        // The click lambdas are passed in the same order as the three styles before them: terms,
        // ethical rules, then risk notice. Each lambda opens its string-resource link in an
        // external viewer through ACTION_VIEW.
        SpannableHelper.addSpan(
            view.findViewById<TextView>(R.id.tv_terms_of_platin_genesis_accept_legal_documents),
            getString(PFSpanStyle.GENERAL_TERMS_AND_CONDITIONS_OAUTH.textRes),
            PFSpanStyle.GENERAL_TERMS_AND_CONDITIONS_OAUTH,
            PFSpanStyle.ETHICAL_RULES_AND_GENERAL_TERMS_OAUTH,
            PFSpanStyle.RISK_NOTICE_OAUTH,
            Locale.getDefault().language,
            {
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(getString(R.string.link_general_terms_and_conditions))
                    }
                )
            },
            {
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .apply {
                            data = Uri.parse(getString(R.string.link_ethical_rules_and_general_terms))
                        }
                )
            },
            {
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .apply {
                            data = Uri.parse(getString(R.string.link_risk_warning_notice))
                        }
                )
            }
        )

        // This uses the single-span form of addSpan, with one style and one click handler for the
        // privacy policy link.
        SpannableHelper.addSpan(
            view.findViewById<TextView>(R.id.tv_privacy_policy_of_platin_genesis_accept_legal_documents),
            getString(PFSpanStyle.DATA_AND_PRIVACY_POLICY_OAUTH.textRes), PFSpanStyle.DATA_AND_PRIVACY_POLICY_OAUTH,
            Locale.getDefault().language,
            {
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .apply {
                            data = Uri.parse(getString(R.string.link_privacy_policy))
                        }
                )
            }
        )

        view.findViewById<Button>(R.id.btn_confirm_accept_legal_documents).setOnClickListener {
            // Hides the button before the request starts, so the user cannot tap confirm again
            // while the call is in flight.
            setLoadingState(true)

            // AutoDispose binds the subscription to the destroy scope, so the callbacks stop once
            // that scope ends. The first callback ignores any emitted value, so all follow-up work
            // happens in the completion callback.
            loginUsecase
                .acceptTerms(accessToken)
                .`as`(AutoDispose.autoDisposable(destroyEventScopeProvider))
                .subscribe({},
                    { exc ->
                        setLoadingState(false)
                        // The error itself is not inspected. Restoring the button lets the user
                        // retry.
                        showToast(R.string.msg_err_etc.getResStr())
                    },
                    {
                        setLoadingState(false)
                        // The token is saved only after the server has accepted the terms. It must
                        // be saved before navigating, so the next screen can find it.
                        saveToken(accessToken)
                        findNavController().navigate(AcceptLegalDocumentsFragmentDirections.toRootTransactions())
                    }
                )
        }
    }

    /**
     * Always gives the confirm button and the progress bar opposite visibility, so exactly one of
     * them is shown.
     */
    private fun setLoadingState(isLoading: Boolean) {
        requireView().findViewById<Button>(R.id.btn_confirm_accept_legal_documents).run {
            if (!isLoading) this.visible() else this.gone()
        }

        requireView().findViewById<ProgressBar>(R.id.pb_accept_legal_documents).run {
            if (isLoading) this.visible() else this.gone()
        }
    }
}

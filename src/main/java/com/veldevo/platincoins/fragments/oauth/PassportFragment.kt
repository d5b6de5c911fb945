/*
 * Shows an OAuth authorize page in a WebView and passes the access token from the redirect back to
 * the previous screen. passportUrl is rebuilt from RemoteAppConfigStorage on every read. The
 * WebViewClient lets ordinary page links load in place and sends the back URL and non-hierarchical
 * links to handleReceivedUrl. A token found there is stored in the previous back stack entry's
 * savedStateHandle under "token" before popping. A null URL or a missing token shows a toast and
 * pops instead.
 */
package com.veldevo.platincoins.fragments.oauth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig

class PassportFragment : BaseLoginFragment() {
    override fun getLayoutId(): Int =
        R.layout.fragment_passport

    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.remoteAppConfig

    /**
     * Returns null when no remote config is present, and onPostViewCreated then loads nothing. The
     * parts are joined by plain concatenation without URL encoding, so the space in the scope
     * value is sent exactly as written.
     */
    private val passportUrl: String?
        get() {
            val remoteAppConfig = remoteAppConfig ?: return null

            with (remoteAppConfig) {
                return `oauthApiUrl` +
                        "oauth/authorize?client_id=" + `oauthClientId`  +
                        "&redirect_uri=" +  `passportBackUrl` +
                        "&scope=user farm&response_type=token"
            }
        }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        with (requireView().findViewById<WebView>(R.id.web_view_passport)) {
            settings.javaScriptEnabled = true
            webViewClient = (object : WebViewClient() {
                // Hierarchical URLs other than the back URL are loaded by the WebView itself.
                // Every other URL goes to handleReceivedUrl instead.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url
                    val backUrl = remoteAppConfig?.passportBackUrl
                    // Two cases worth noting: a null request URL is not hierarchical, so it
                    // reaches handleReceivedUrl. If passportBackUrl is null, every hierarchical
                    // URL loads in the WebView and only opaque links such as mailto are
                    // intercepted.
                    if (url != null && url.isHierarchical && (backUrl == null || !url.toString().startsWith(backUrl))) return false
                    handleReceivedUrl(url)
                    return true
                }
            })

            passportUrl?.let { loadUrl(it) }
        }
    }

    /**
     * Dispatches on the URI's shape. A null URL, or one that is neither hierarchical nor opaque,
     * ends the flow with the generic error.
     */
    private fun handleReceivedUrl(url: Uri?) {
        if (url == null) {
            finishAuthFlowWithError()
        } else if (url.isHierarchical) {
            handleHierarchicalUri(url)
        } else if (url.isOpaque) {
            handleOpaqueUri(url)
        } else {
            finishAuthFlowWithError()
        }
    }

    private fun handleHierarchicalUri(url: Uri) {
        // Reads only the query part of the redirect, using the parameter name "accessToken".
        val token = url.getQueryParameter(TOKEN_QUERY_PARAM)
        if (token == null) {
            showToast(getResStr(R.string.msg_err_etc))

            findNavController().popBackStack()
        } else {
            val navController = findNavController()
            // Writing to the previous entry before popping lets that screen read "token" once it
            // is shown again. If there is no previous entry, the token is dropped and the pop
            // still happens.
            navController.previousBackStackEntry?.savedStateHandle?.set("token", token)
            navController.popBackStack()
        }
    }

    private fun handleOpaqueUri(url: Uri) {
        when (url.scheme) {
            // Hands mailto links to a mail app. If no app can handle them, the exception is caught
            // and a toast is shown. Unlike the other errors, the fragment stays open in both
            // cases.
            MAIL_TO_SCHEME -> try {
                startActivity(Intent(Intent.ACTION_SENDTO, url))
            } catch (e: ActivityNotFoundException) {
                showToast(getResStr(R.string.msg_err_etc))
            }
            else -> showToast(getResStr(R.string.msg_err_etc))
        }
    }

    /**
     * When no message is given, the generic error string is shown.
     */
    private fun finishAuthFlowWithError(errorMessage: String = getResStr(R.string.msg_err_etc)) {
        showToast(errorMessage)

        findNavController().popBackStack()
    }

    private companion object {
        @Deprecated("")
        const val TOKEN_QUERY_PARAM = "accessToken"

        @Deprecated("")
        const val MAIL_TO_SCHEME = "mailto"
    }
}

/*
 * Shows the login-failed error in the shared OAuth error dialog. The base class sets the oops
 * title and the login-failed message. This class then adds a span built from the
 * LOGIN_FAILED_SUPPORT_CONTACT style to the message view; a click on it opens a mailto composer
 * addressed to the support mail resource.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.extension.getResStr
import java.util.Locale

class LoginBlockedDialogFragment : BaseOAuthErrorDialog() {
    /**
     * The resources are resolved on each read; the base class reads them once it has a view, so
     * the fragment is attached.
     */
    override val title: String
        get() = getResStr(R.string.lbl_oops)
    override val message: String
        get() = getResStr(R.string.msg_login_failed)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the base call sets the message text, and the span must be added after
        // it or that assignment would replace the spanned text.
        super.onViewCreated(view, savedInstanceState)
        // Makes the support contact in the message clickable and opens a mail composer for it
        with(SpannableHelper) {
            requireView().findViewById<TextView>(R.id.tv_msg_oauth_error)
                .addSpan(
                    getString(PFSpanStyle.LOGIN_FAILED_SUPPORT_CONTACT.textRes),
                    PFSpanStyle.LOGIN_FAILED_SUPPORT_CONTACT,
                    Locale.getDefault().language,
                    onClick = {
                        val mailTo = getString(R.string.mail_support_plating_genesis)
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                "mailto",
                                mailTo,
                                null
                            )
                        )
                        try {
                            // A null activity, when the fragment is detached, makes the click a
                            // no-op; otherwise the system picks a mail app for the SENDTO intent.
                            activity?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No email app is installed to take the link.
                        }
                    })
        }
    }
}

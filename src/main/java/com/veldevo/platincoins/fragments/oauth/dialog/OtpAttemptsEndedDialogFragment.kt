/*
 * Error dialog whose title and message come from string resources, read once when the fragment is
 * constructed.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

class OtpAttemptsEndedDialogFragment : BaseOAuthErrorDialog() {

    override val title: String = getResStr(R.string.lbl_confirmation)

    override val message: String = getResStr(R.string.msg_otp_attempts_ended)
}

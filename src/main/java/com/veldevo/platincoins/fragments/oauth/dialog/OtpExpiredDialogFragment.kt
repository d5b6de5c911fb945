/*
 * Error dialog whose title is fetched from resources on every access and whose message is always
 * empty.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

class OtpExpiredDialogFragment : BaseOAuthErrorDialog() {

    override val title: String
        get() = getResStr(R.string.lbl_otp_expired)

    override val message: String
        get() = ""
}

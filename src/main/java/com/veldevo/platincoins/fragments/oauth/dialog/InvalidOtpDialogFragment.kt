/*
 * Shows the invalid-OTP dialog. The message is formatted with the attempt count from the
 * navigation arguments in onAttach, so it is set before the base reads it in onViewCreated.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import android.content.Context
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr

class InvalidOtpDialogFragment : BaseOAuthErrorDialog() {
    override val title: String
        get() = getResStr(R.string.lbl_otp_invalid)
    override lateinit var message: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments bundle the count falls back to 0; a bundle that lacks the key makes
        // fromBundle throw.
        val attemptCount = arguments?.let {
            InvalidOtpDialogFragmentArgs.fromBundle(it).OTPATTEMPTSCOUNT
        } ?: 0
        message = getString(R.string.msg_otp_invalid, attemptCount)
    }
}

/*
 * Shows a full-width error dialog whose text comes from a required fragment argument and whose
 * single button dismisses it. However the dialog is dismissed, onDismiss then sends the parent
 * fragment's navigation controller along the to_root_transactions action. A caller therefore only
 * has to open the dialog with the message argument set.
 */
package com.veldevo.platincoins.fragments.donation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

class DonationErrorDialogFragment: FullWidthDialogFragment() {
    companion object {
        const val ERR_MSG_ARG_KEY = "ERR_MSG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_donation_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvErrMsg = requireView().findViewById<TextView>(R.id.tv_msg_donation_error)
        // Throws IllegalStateException when the fragment has no arguments or the extracted value
        // is null, so a missing message fails at once instead of showing an empty dialog.
        val errMsg = arguments?.extractArg<CharSequence>(ERR_MSG_ARG_KEY)
            ?: throw IllegalStateException("Cannot read value for '$ERR_MSG_ARG_KEY' if no extras have been set")
        tvErrMsg.text = errMsg
        requireView().findViewById<Button>(R.id.btn_cancel_donation_error)
            .setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs for every dismissal, not only the cancel button. requireParentFragment throws if no
        // parent fragment is attached.
        requireParentFragment().findNavController().navigate(
            DonationErrorDialogFragmentDirections.toRootTransactions()
        )
    }
}

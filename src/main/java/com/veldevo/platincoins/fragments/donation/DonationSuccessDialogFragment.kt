/*
 * Full-width dialog confirming a sent donation: it inflates the shared minting unit layout, then
 * replaces its title and message with donation texts.
 */
package com.veldevo.platincoins.fragments.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

/**
 * Shown over the transactions root after a donation was sent. It uses the minting unit success
 * dialog's layout; OK only closes it.
 */
class DonationSuccessDialogFragment : FullWidthDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_minting_unit_deactivated, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is the view just inflated in onCreateView, so these lookups run only after
        // inflation.
        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_deactivated).setText(R.string.congratulations)
        requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_deactivated).setText(R.string.successful_transaction_dialog_text)
        // OK only dismisses, and nothing navigates on dismissal, so the screen below stays in
        // place.
        requireView().findViewById<Button>(R.id.btn_ok_minting_unit_deactivated)
            .setOnClickListener { dismiss() }
    }
}

/*
 * Success dialog for a smart contract payment: it reuses the minting unit layout with its own
 * title and message, and any dismissal sends the parent's NavController to the root transactions
 * screen.
 */
package com.veldevo.platincoins.fragments.scpayments.success

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

/**
 * Shown when a smart contract payment went through, then always returns to the root transactions
 * screen. It uses the minting unit success dialog's layout.
 */
class SmartContractPaymentCompletedDialogFragment : FullWidthDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_minting_unit_deactivated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups need the inflated view, which requireView returns from onViewCreated on.
        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_deactivated).setText(R.string.congratulations)
        requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_deactivated).setText(R.string.payment_success)
        requireView().findViewById<Button>(R.id.btn_ok_minting_unit_deactivated).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs for OK, back or an outside tap alike, so every way out reaches the root.
        // requireParentFragment throws IllegalStateException when the dialog has no parent
        // fragment.
        this.requireParentFragment().findNavController().navigate(SmartContractPaymentCompletedDialogFragmentDirections.toRootTransactions())
    }

}

/*
 * Shows a full-width dialog containing the error message passed by the payment screen. When the
 * dialog closes, it sends navigation to the root transactions destination.
 */
package com.veldevo.platincoins.fragments.scpayments.error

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

class SmartContractPaymentErrorDialogFragment : FullWidthDialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_smart_contract_payment_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorMsg=requireView().findViewById<TextView>(R.id.tv_msg_smart_contract_payment_error)
        // The message is read as a CharSequence under "ERR_MSG". If there are no arguments, or the
        // value comes back null, the fragment throws. The dialog must therefore be opened through
        // toSmartContractPaymentErrorDialog.
        val errMsg = arguments?.extractArg<CharSequence>("ERR_MSG")
            ?: throw IllegalStateException("Cannot read value for 'ERR_MSG' if no extras have been set")
        errorMsg.setText(errMsg)

        // The button only dismisses the dialog; the navigation away happens in onDismiss.
        requireView().findViewById<Button>(R.id.btn_cancel_smart_contract_payment_error).setOnClickListener{ dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whatever caused it. It uses the parent fragment's
        // NavController, and requireParentFragment throws IllegalStateException if the dialog has
        // no parent fragment.
        this.requireParentFragment().findNavController().navigate(SmartContractPaymentErrorDialogFragmentDirections.toRootTransactions())
    }

}

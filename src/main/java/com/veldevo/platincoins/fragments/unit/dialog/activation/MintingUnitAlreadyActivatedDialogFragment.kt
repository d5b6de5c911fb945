/*
 * Shows an error dialog saying that activation is not possible, reusing the MintingUnitActionError
 * layout with only a cancel button. The message comes from the CONFIG navigation argument, and any
 * dismissal navigates the parent fragment with the toRootTransactions action.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.fragments.unit.dialog.MintingUnitActionError

class MintingUnitAlreadyActivatedDialogFragment : MintingUnitActionError() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromBundle throws IllegalArgumentException if the arguments exist but lack CONFIG. If
        // there are no arguments at all, the message text stays as the layout set it.
        arguments?.let {
            val config = MintingUnitAlreadyActivatedDialogFragmentArgs.fromBundle(it).CONFIG
            config?.let {
                requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text =
                    it.message
            }
        }
        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text =
            getString(R.string.msg_activation_is_not_possible)

        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error).visibility =
            View.GONE

        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
            text = getResStr(R.string.bt_cancel)
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including the cancel button and a back press, so each path
        // ends at the same destination. requireParentFragment throws if the dialog has no parent
        // fragment.
        this.requireParentFragment().findNavController().navigate(
            MintingUnitAlreadyActivatedDialogFragmentDirections.toRootTransactions()
        )
    }
}

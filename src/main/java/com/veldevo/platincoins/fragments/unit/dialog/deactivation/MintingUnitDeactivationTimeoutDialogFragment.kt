/*
 * Shows the deactivation-timeout variant of the shared minting-unit action error dialog. After the
 * base class builds the view, it fills in the title and message, hides the positive button and
 * turns the negative one into a cancel button that dismisses. Dismissal then navigates, through
 * the parent fragment's controller, to the root transactions destination.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.unit.dialog.MintingUnitActionError

class MintingUnitDeactivationTimeoutDialogFragment : MintingUnitActionError() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text =
            getString(R.string.msg_etc_error_minting_unit_deactivation)

        requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text =
            getString(R.string.msg_try_again_minting_unit_deactivation_after_some_time)

        // With the positive button hidden, cancel is the only action, so every button path ends in
        // dismiss() and then onDismiss.
        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error).apply {
            visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
            text = getString(R.string.bt_cancel)
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireParentFragment throws IllegalStateException when this dialog has no parent
        // fragment. The navigation is run by the parent's controller, not the dialog's own.
        requireParentFragment().findNavController().navigate(
            MintingUnitDeactivationTimeoutDialogFragmentDirections.toRootTransactions()
        )
    }

}

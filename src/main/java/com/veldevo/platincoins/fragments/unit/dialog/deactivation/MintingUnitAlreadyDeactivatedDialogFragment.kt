/*
 * Shows the "deactivation is not possible" error dialog for a minting unit. It reuses the error
 * dialog view set up by MintingUnitActionError and rewrites its texts and buttons after the base
 * class has run. The message comes from the CONFIG navigation argument and the title is fixed.
 * Only the cancel button stays visible. Any dismissal sends the parent's nav controller to the
 * root transactions destination.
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

class MintingUnitAlreadyDeactivatedDialogFragment : MintingUnitActionError() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument bundle the message keeps whatever text the layout or base class gave
        // it. A bundle without CONFIG makes fromBundle throw.
        arguments?.let { b ->
            MintingUnitAlreadyDeactivatedDialogFragmentArgs.fromBundle(b).CONFIG?.let { config ->
                requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error)
                    .apply { text = config.message }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error)
            .apply { text = getString(R.string.msg_deactivation_is_not_possible) }
        // Hiding the positive button leaves cancel as the dialog's only action.
        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error)
            .apply { visibility = View.GONE }
        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error)
            .apply {
                text = getString(R.string.bt_cancel)
                // dismiss() leads into onDismiss below, so cancel also navigates away.
                setOnClickListener { dismiss() }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, not just the button. requireParentFragment throws if the dialog
        // has no parent fragment.
        requireParentFragment().findNavController()
            .navigate(MintingUnitAlreadyDeactivatedDialogFragmentDirections.toRootTransactions())
    }
}

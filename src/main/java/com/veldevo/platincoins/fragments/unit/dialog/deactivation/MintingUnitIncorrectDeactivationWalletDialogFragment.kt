/*
 * Shows the incorrect-deactivation-wallet variant of the shared minting-unit action error dialog.
 * It sets the title and message on the base layout, hides the positive button and leaves a cancel
 * button that dismisses. Once dismissed, it navigates through the parent fragment's controller to
 * the root transactions destination.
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

class MintingUnitIncorrectDeactivationWalletDialogFragment : MintingUnitActionError() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text =
            getString(R.string.msg_deactivation_is_not_possible)

        requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text =
            getString(R.string.msg_incorrect_deactivation_wallet)

        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error).apply {
            visibility = View.GONE
        }

        // Cancel is the only visible button. Its dismiss() call is what triggers onDismiss below.
        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
            text = getString(R.string.bt_cancel)
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Navigation runs only after super.onDismiss returns. requireParentFragment throws
        // IllegalStateException if no parent fragment exists.
        requireParentFragment().findNavController().navigate(
            MintingUnitIncorrectDeactivationWalletDialogFragmentDirections.toRootTransactions()
        )
    }

}

/*
 * Turns the shared minting-unit action error dialog into a notice that activation is refused, then
 * returns the user to the root transactions screen. onViewCreated rewrites the title, message and
 * buttons after the superclass has created the views. onDismiss performs the navigation.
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

class MintingUnitIncorrectActivationWalletDialogFragment : MintingUnitActionError() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text =
        getResStr(R.string.msg_activation_is_not_possible)

    requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text =
        getString(R.string.msg_wallet_address_does_not_match_the_main)


    // Once the positive button is hidden, cancel is the only button the dialog shows.
    requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error)
        .visibility = View.GONE

    requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
      text = getString(R.string.bt_cancel)
      setOnClickListener {
        dismiss()
      }
    }

  }

  /**
   * Every dismissal navigates, including the cancel button's dismiss() call. requireParentFragment
   * throws if the dialog has no parent fragment.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    requireParentFragment().findNavController()
        .navigate(MintingUnitIncorrectActivationWalletDialogFragmentDirections.toRootTransactions())
  }
}

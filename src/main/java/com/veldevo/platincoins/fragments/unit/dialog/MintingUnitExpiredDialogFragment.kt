/*
 * Fills the shared minting-unit error dialog for the expired case. The title comes from the CONFIG
 * navigation argument, while the message and the single "try again" button are fixed and the
 * positive button is hidden. Every dismissal, whether by that button or any other way, sends the
 * user to the camera screen with the minting-unit flag.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.camera.CameraFragment

class MintingUnitExpiredDialogFragment : MintingUnitActionError() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the title keeps whatever text the layout defines. If a bundle is
        // present without CONFIG, fromBundle throws.
        arguments?.let { MintingUnitExpiredDialogFragmentArgs.fromBundle(it).CONFIG.let {
            requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text = it.title
        } }

        requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text = getString(R.string.msg_please_check_it_and_try_again)
        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
            text = getString(R.string.bt_try_again)
            setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on each dismissal, so there is no path that closes this dialog without going
        // to the camera.
        requireParentFragment().findNavController().navigate(MintingUnitExpiredDialogFragmentDirections.toCamera(CameraFragment.FLAG_MINTING_UNIT))
    }
}

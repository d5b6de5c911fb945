/*
 * Shows a full-width dialog confirming that a minting unit was deactivated. It inflates its own
 * layout, then fills the icon, title and message from the CONFIG navigation argument in
 * onViewCreated. The OK button only dismisses. Navigation lives in onDismiss, so every way of
 * closing the dialog ends on the root transactions destination.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

class MintingUnitDeactivatedDialogFragment : FullWidthDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_minting_unit_deactivated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the three views keep their layout defaults. An argument bundle that
        // lacks CONFIG makes fromBundle throw.
        arguments?.let { b ->
            MintingUnitDeactivatedDialogFragmentArgs.fromBundle(b).CONFIG?.let { config ->
                requireView().findViewById<ImageView>(R.id.iv_logo_minting_unit_deactivated)
                    .apply { setImageResource(config.icon) }
                requireView().findViewById<TextView>(R.id.tv_title_minting_unit_deactivated)
                    .apply { text = config.title }
                requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_deactivated)
                    .apply { text = config.message }
            }
        }
        // OK does nothing beyond dismissing; the navigation step happens in onDismiss.
        requireView().findViewById<Button>(R.id.btn_ok_minting_unit_deactivated)
            .apply { setOnClickListener { dismiss() } }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Navigates through the parent fragment's controller after the dialog has closed. This
        // throws if there is no parent fragment.
        requireParentFragment().findNavController()
            .navigate(MintingUnitDeactivatedDialogFragmentDirections.toRootTransactions())
    }
}

/*
 * Success dialog after a minting unit activation: it fills the shared layout's title and message
 * from the CONFIG argument and, on any dismissal, navigates the parent's NavController to the root
 * transactions screen.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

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
 * Full-width dialog shown after an activation succeeds. Title and message come from CONFIG; it uses
 * the deactivated dialog's layout.
 */
class MintingUnitActivatedDialogFragment : FullWidthDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_minting_unit_deactivated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle, the layout's own title and message are left as they are.
        arguments?.let { b ->
            MintingUnitActivatedDialogFragmentArgs.fromBundle(b).CONFIG.let { config ->
                requireView().findViewById<TextView>(R.id.tv_title_minting_unit_deactivated)
                    .apply { text = config.title }
                requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_deactivated)
                    .apply { text = config.message }
            }
        }
        // The button is wired whether or not arguments were given.
        requireView().findViewById<Button>(R.id.btn_ok_minting_unit_deactivated)
            .apply { setOnClickListener { dismiss() } }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss follows OK, back and outside taps alike, so each of them returns to the root
        // transactions screen.
        requireParentFragment().findNavController()
            .navigate(MintingUnitActivatedDialogFragmentDirections.toRootTransactions())
    }
}

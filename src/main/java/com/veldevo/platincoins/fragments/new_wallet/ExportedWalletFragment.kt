/*
 * Reuses the new-wallet screen for an already exported wallet, changing the title and next-button
 * text. Both the next button and a double back press end the flow by calling
 * CredentialHolder.saveSetting with null and navigating up.
 */
package com.veldevo.platincoins.fragments.new_wallet

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.utils.CredentialHolder

class ExportedWalletFragment : NewWalletFragment() {

    /**
     * Left empty so that an app lock does not navigate from this screen to the lock screen, as the
     * parent class does.
     */
    override fun onAppLock() {
    }

    /**
     * Separate from the parent's private flag of the same name; only this override reads or writes
     * it.
     */
    private var doubleBackPressed: Boolean = false

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)
        val title: TextView = requireView().findViewById(R.id.title)
        title.text = getString(R.string.new_plc_wallet_title2)

        val nextBtn = requireView().findViewById<Button>(R.id.bt_next)
        nextBtn.text = getString(R.string.bt_next_wallet)
        nextBtn.setOnClickListener {
            CredentialHolder.getInstance().saveSetting(nextBtn.context, null)
            nextBtn.findNavController().navigateUp()
        }
    }

    override fun backPressAction() {
        val str = getString(R.string.receive_toast_onback_pressed)
        this.showToast(str)
        // A second press within 2000 ms finishes the flow; the toast appears on every press,
        // including that second one.
        if (this.doubleBackPressed) {
            CredentialHolder.getInstance().saveSetting(context, null)
            findNavController().navigateUp()
        } else {
            this.doubleBackPressed = true
            Handler().postDelayed({
                doubleBackPressed = false
            }, 2000)
        }
    }
}

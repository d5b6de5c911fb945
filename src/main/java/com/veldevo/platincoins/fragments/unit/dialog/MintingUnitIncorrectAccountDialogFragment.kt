/*
 * Fills the shared error dialog for the wrong-account case. The message comes from the CONFIG
 * argument, and the title and the log-in and cancel buttons are fixed. Log in clears the cached
 * profile and login data, then navigates to the farm login screen. Cancel, or any other dismissal,
 * navigates to the root transactions screen. The navigatingToLogin flag keeps a dismissal that
 * follows the log-in navigation from navigating a second time.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.utils.SharedPreferencesUtil

class MintingUnitIncorrectAccountDialogFragment : MintingUnitActionError() {

    /**
     * This flag is set only by the log-in button and is never cleared, so it stays true for this
     * fragment instance.
     */
    private var navigatingToLogin = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { MintingUnitIncorrectAccountDialogFragmentArgs.fromBundle(it).CONFIG.let {
            requireView().findViewById<TextView>(R.id.tv_msg_minting_unit_action_error).text = it.message
        } }

        requireView().findViewById<TextView>(R.id.tv_title_minting_unit_action_error).text = getString(R.string.msg_sorry_this_action_is_not_possible)
        requireView().findViewById<Button>(R.id.btn_positive_minting_unit_action_error).apply {
            text = getString(R.string.log_in)
            setOnClickListener {
                // clear user data
                UserProfileRepository().deleteCachedUserProfileData()
                SharedPreferencesUtil.clearLoginData()
                // The flag is set before navigate, so if onDismiss runs during or after this
                // navigation, it skips the transactions route.
                navigatingToLogin = true
                requireParentFragment().findNavController().navigate(MintingUnitIncorrectAccountDialogFragmentDirections.toFarmLoginScreen())
            }
        }
        requireView().findViewById<Button>(R.id.btn_negative_minting_unit_action_error).apply {
            text = getString(R.string.bt_cancel)
            setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The transactions route is used only when the user did not choose to log in.
        if (!navigatingToLogin) requireParentFragment().findNavController().navigate(MintingUnitIncorrectAccountDialogFragmentDirections.toRootTransactions())
    }

}

/*
 * Shows a full-screen dialog that offers to turn on biometric login. It reports back to whichever
 * host implements SetBiometricLoginCallback, looking first at the attached context and then at the
 * parent fragment. The yes button starts BiometricController authentication against the parent
 * fragment if there is one, or else the activity. The no button, a success, or an error with no
 * message all end through finishBiometricHandle. An error that carries a message first shows a
 * snackbar, and the flow ends only when that snackbar is dismissed.
 */
package com.veldevo.platincoins.fragments.login.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.R
import com.veldevo.platincoins.utils.BiometricController

class SetBiometricLoginDialogFragment : DialogFragment() {

    /**
     * Created on first access, which happens only when the yes button is tapped.
     */
    private val biometricController: BiometricController by lazy { BiometricController() }
    private var setBiometricLoginCallback: SetBiometricLoginCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attached context is tried first, so a parent fragment that implements the callback
        // is used only when the context does not.
        setBiometricLoginCallback = context as? SetBiometricLoginCallback
        if (setBiometricLoginCallback == null) {
            setBiometricLoginCallback = parentFragment as? SetBiometricLoginCallback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_set_biometric_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val successBiometricLoginCallback = {
            finishBiometricHandle()
        }

        // A non-null message keeps the dialog open until the snackbar closes, while null finishes
        // the dialog at once.
        val errorBiometricLoginCallback = { errorStr: String? ->
            errorStr?.let { str ->
                showSnackbar(view.findViewById(R.id.btn_no_set_biometric_login), str)
            } ?: finishBiometricHandle()
        }

        view.findViewById<Button>(R.id.btn_yes_set_biometric_login).setOnClickListener {
            // The parent fragment is preferred over the activity as host of the prompt; with
            // neither attached, the tap does nothing.
            if (parentFragment != null) {
                biometricController.handleBiometricAuthenticate(requireParentFragment(),
                    successBiometricLoginCallback, errorBiometricLoginCallback)
            } else if (activity != null) {
                biometricController.handleBiometricAuthenticate(requireActivity(),
                    successBiometricLoginCallback, errorBiometricLoginCallback)
            }
        }

        view.findViewById<Button>(R.id.btn_no_set_biometric_login).setOnClickListener {
            finishBiometricHandle()
        }
    }

    /**
     * Notifies the host before dismissing; dismiss is skipped once state is saved, since
     * committing the fragment transaction then would throw.
     */
    private fun finishBiometricHandle() {
        setBiometricLoginCallback?.onSetBiometricLoginHandled()
        if (!isStateSaved) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions, done here where the
        // dialog and its window already exist.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the host reference so the host is not held after this fragment is destroyed.
        setBiometricLoginCallback = null
    }

    private fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                // However the snackbar closes, by timeout or swipe, the host is told and the
                // dialog is dismissed, so an error with a message still ends the flow.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    setBiometricLoginCallback?.onSetBiometricLoginHandled()
                    dismiss()
                }
            }).show()
    }

}

/*
 * Shows the first wallet screen, which offers to create a wallet or import one, and sends each
 * button through WalletAuthFragmentDirections to the matching destination. Views are bound with
 * ButterKnife in onPostViewCreated and unbound in onDestroyView, so the Unbinder lasts only as
 * long as one view. While this view exists, pressing back closes the activity instead of popping
 * the stack. Each resume switches biometric login off.
 */
package com.veldevo.platincoins.fragments.initial

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import butterknife.ButterKnife
import butterknife.Unbinder
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingFull
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.utils.BiometricController

class WalletAuthFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_wallet_auth

    private var unbinder: Unbinder? = null

    private val biometricController by lazy { BiometricController() }
    /**
     * Because this is lazy, the same callback instance is registered again each time a new view is
     * created. On API 16 and up it closes the task's activities with finishAffinity; otherwise it
     * finishes only the current activity.
     */
    private val onBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity?.finishAffinity();
                } else {
                    activity?.finish();
                }
            }
        }
    }

    override fun onPostViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {

        view?.let { unbinder = ButterKnife.bind(this, it) }
        val texts = requireView()
        val layout: ConstraintLayout? = texts.findViewById(R.id.root)
        layout?.applyInsetsToPaddingFull()

        val btnCreate: Button? = texts.findViewById(R.id.bt_create)
        btnCreate?.setOnClickListener {
            val action = WalletAuthFragmentDirections.toCreatePinScreen()
            findNavController().navigate(action)}

        val btnImportWallet: Button? = texts.findViewById(R.id.bt_import)
        btnImportWallet?.setOnClickListener {
            val action = WalletAuthFragmentDirections.toImportWalletScreen()
            findNavController().navigate(action)}
        // The callback is tied to viewLifecycleOwner, so it is removed when this view is destroyed
        // and stops handling back presses after that.
        activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback
        )


    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from later screens, so biometric login is
        // set to disabled each time this screen comes back to the foreground.
        biometricController.setBiometricLoginEnabled(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

}

/*
 * Drives the unlock screen. It binds the profile QR image and the logo size from LoginViewModel,
 * and makes back press finish the activity stack. On every resume it offers biometric unlock when
 * that is enabled. A biometric success replays the saved PIN through onSuccessResult, so both
 * unlock routes share one handler. That handler defers to the base class inside LockActivity and
 * otherwise just navigates up.
 */
package com.veldevo.platincoins.fragments.login

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.viewmodel.login.LoginViewModel
import com.veldevo.platincoins.views.home.LockActivity

class LoginFragment : BaseLoginFragment() {

    companion object {
        const val TAG = "LoginFragment"

        @JvmStatic
        fun create(): LoginFragment = LoginFragment()
    }

    private val loginViewModel by viewModels<LoginViewModel> { factory }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)

        with(loginViewModel) {
            with(this@LoginFragment) {
                // A null bitmap hides both the QR image and its label, so the share prompt never
                // appears without a code to share.
                userProfileQRBitmapLiveData.observe(viewLifecycleOwner) { bitmap ->
                    if (bitmap != null) {
                        qrProfileImageView.setImageBitmap(bitmap)
                        qrProfileImageView.visible()
                        shareProfileLabelTextView.visible()
                    } else {
                        shareProfileLabelTextView.gone()
                        qrProfileImageView.gone()
                    }
                    plcLogoSizeLiveData.observe(viewLifecycleOwner) {
                        // Width and height get the same emitted value, so the logo stays square;
                        // an emission of 120 gives a 120 by 120 view.
                        val params = plcLogoImageView.layoutParams
                        params.height = it
                        params.width = it
                    }
                }
            }
        }
        // Back press on the login screen closes the whole task
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner
        ) {
            ActivityCompat.finishAffinity(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        with(biometricController) {
            // This check runs in onResume, so the prompt is offered again each time the screen
            // returns to the foreground, not only on first display.
            if (isBiometricLoginEnabled) {
                handleBiometricAuthenticate(
                    this@LoginFragment,
                    {
                        // The stored PIN takes the place of typed input, so biometric and PIN
                        // unlock end in the same success handler.
                        onSuccessResult(SharedPreferencesUtil.getSavedPinCode())
                    }
                )
            }
        }
    }

    override fun onSuccessResult(password: String) {
        // Only the lock screen runs the base handling; in any other host, navigateUp simply
        // returns to the previous destination.
        if (activity is LockActivity) {
            super.onSuccessResult(password)
        } else {
            findNavController().navigateUp()
        }
    }

    override val viewModel: BaseLoginViewModel get() = loginViewModel
}

/*
 * Runs the same flow as PIN creation, but for wallet import: an accepted PIN is saved and the
 * biometric-login dialog is shown. The move to the home activity waits for
 * onSetBiometricLoginHandled, so it never happens straight from onSuccessResult.
 */
package com.veldevo.platincoins.fragments.login

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.fragments.login.dialog.SetBiometricLoginCallback
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.viewmodel.login.ImportWalletViewModel

class ImportWalletFragment : BaseLoginFragment(), SetBiometricLoginCallback {

    companion object {
        const val TAG = "ImportWalletFragment"

        @JvmStatic
        fun create(): ImportWalletFragment = ImportWalletFragment()
    }

    private val importWalletViewModel by viewModels<ImportWalletViewModel> { factory }

    override val viewModel: BaseLoginViewModel get() = importWalletViewModel

    /**
     * The order matters: the PIN is stored before the dialog opens, so it is already saved when
     * the navigation callback fires.
     */
    override fun onSuccessResult(password: String) {
        SharedPreferencesUtil.savePinCode(password)
        showSetBiometricLoginDialog()
    }

    override fun onSetBiometricLoginHandled() {
        findNavController().navigate(
            ImportWalletFragmentDirections.toHomeActivity()
        )
    }
}

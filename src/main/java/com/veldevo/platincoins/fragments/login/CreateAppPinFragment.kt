/*
 * Handles the create-PIN step: when the inherited login flow reports an accepted PIN, it stores
 * that PIN and opens the biometric-login dialog. Navigation to the transport PIN screen waits
 * until this fragment's SetBiometricLoginCallback hook runs, so the PIN is always saved before the
 * screen changes.
 */
package com.veldevo.platincoins.fragments.login

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.fragments.login.dialog.SetBiometricLoginCallback
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.viewmodel.login.CreateWalletViewModel

class CreateAppPinFragment : BaseLoginFragment(), SetBiometricLoginCallback {

    companion object {
        const val TAG = "CreateAppPinFragment"

        @JvmStatic
        fun create(): CreateAppPinFragment = CreateAppPinFragment()
    }

    /**
     * Scoped to this fragment and built lazily with the inherited factory; the getter below hands
     * it to the base class.
     */
    private val createWalletViewModel by viewModels<CreateWalletViewModel> { factory }

    override val viewModel: BaseLoginViewModel get() = createWalletViewModel

    override fun onSuccessResult(password: String) {
        SharedPreferencesUtil.savePinCode(password)
        showSetBiometricLoginDialog()
    }

    override fun onSetBiometricLoginHandled() {
        findNavController().navigate(
            CreateAppPinFragmentDirections.toCreateTransportPinScreen()
        )
    }
}

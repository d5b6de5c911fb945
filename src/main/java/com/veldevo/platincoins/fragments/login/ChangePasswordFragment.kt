/*
 * Password-change screen on top of the shared PIN flow. It supplies a ChangePasswordViewModel made
 * by the inherited factory. On success it shows a toast and navigates back up, without reporting
 * to the parent Callback.
 */
package com.veldevo.platincoins.fragments.login

import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.R
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.viewmodel.login.ChangePasswordViewModel

class ChangePasswordFragment : BaseLoginFragment() {

    /**
     * Created lazily on first access, scoped to this fragment, with the factory that carries the
     * PIN length.
     */
    private val changePasswordViewModel by viewModels<ChangePasswordViewModel> { factory }

    companion object {
        @JvmField
        val TAG: String = ChangePasswordFragment::class.java.simpleName

        @JvmStatic
        fun create(): ChangePasswordFragment = ChangePasswordFragment()
    }

    /**
     * Does not call super, so the base callback is never invoked for this screen.
     */
    override fun onSuccessResult(password: String) {
        Toast.makeText(context, R.string.successfully_change_password, Toast.LENGTH_SHORT).show()

        findNavController().navigateUp()
    }

    override val viewModel: BaseLoginViewModel
        get() = changePasswordViewModel
}

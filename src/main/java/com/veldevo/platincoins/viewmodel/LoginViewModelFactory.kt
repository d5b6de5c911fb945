/*
 * One factory serves all four login-flow models, sharing the pin length given at construction and
 * an injected WalletRepository. The requested class picks which model is built, and every result
 * is typed as BaseLoginViewModel before the unchecked cast.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.viewmodel.login.ChangePasswordViewModel
import com.veldevo.platincoins.viewmodel.login.CreateWalletViewModel
import com.veldevo.platincoins.viewmodel.login.ImportWalletViewModel
import com.veldevo.platincoins.viewmodel.login.LoginViewModel

import javax.inject.Inject

class LoginViewModelFactory(private val pinLength: Int) : ViewModelProvider.Factory {

    @Inject
    internal lateinit var walletRepository: WalletRepository

    init {
        App.component().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried in order and the first match wins, so asking for BaseLoginViewModel
        // or ViewModel yields LoginViewModel, because it is a subtype of both and is checked
        // first.
        val model: BaseLoginViewModel = when {
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(pinLength, walletRepository)
            modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) -> ChangePasswordViewModel(pinLength, walletRepository)
            // Wallet creation gets only the pin length, unlike the other three branches.
            modelClass.isAssignableFrom(CreateWalletViewModel::class.java) -> CreateWalletViewModel(pinLength)
            modelClass.isAssignableFrom(ImportWalletViewModel::class.java) -> ImportWalletViewModel(pinLength, walletRepository)
            else -> throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return model as T
    }
}

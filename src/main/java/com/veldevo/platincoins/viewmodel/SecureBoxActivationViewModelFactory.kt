/*
 * Creates SecureBoxActivationViewModel instances for the ViewModel provider, passing in the given
 * activation data and a WalletRepository injected from the app component.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.model.securebox.ActivationData
import javax.inject.Inject

class SecureBoxActivationViewModelFactory(
    private val activationData: ActivationData
) : ViewModelProvider.Factory {

    @Inject
    internal lateinit var walletRepository: WalletRepository

    /**
     * Injection runs at construction, so walletRepository is set before create can read it.
     */
    init {
        App.component().inject(this)
    }

    /**
     * The cast is unchecked but holds because modelClass was checked as assignable from
     * SecureBoxActivationViewModel. Any other class throws UnsupportedOperationException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = modelClass
        .takeIf { it.isAssignableFrom(SecureBoxActivationViewModel::class.java) }
        ?.let {
            SecureBoxActivationViewModel(
                walletRepository = walletRepository,
                activationData = activationData
            ) as T
        }
        ?: throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
}

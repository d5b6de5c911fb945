/*
 * Creates SettingsViewModel for a ViewModelProvider. The wallet repository is injected from the
 * App component at construction and handed to the view model.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository
import javax.inject.Inject

class SettingsViewModelFactory(
) : ViewModelProvider.Factory {

    @Inject
    internal lateinit var walletRepository: WalletRepository

    init {
        App.component().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that SettingsViewModel can be assigned to passes; every other class reaches
        // the exception.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            return SettingsViewModel(walletRepository) as T
        }
        throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
    }
}

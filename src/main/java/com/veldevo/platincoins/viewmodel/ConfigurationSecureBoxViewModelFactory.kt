/*
 * Builds ConfigurationSecureBoxViewModel for ViewModelProvider from the SecureBoxConnection given
 * at construction plus two repositories that the app component injects during init. Injection has
 * to finish before create runs, because create reads both lateinit fields.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.SecureBoxRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import com.veldevo.platincoins.viewmodel.securebox.ConfigurationSecureBoxViewModel

import javax.inject.Inject

class ConfigurationSecureBoxViewModelFactory(private val connection: SecureBoxConnection) : ViewModelProvider.Factory {

    @Inject
    internal lateinit var repository: SecureBoxRepository

    @Inject
    internal lateinit var walletRepository: WalletRepository


    init {
        App.component().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and any unrelated
        // class throws.
        if (!modelClass.isAssignableFrom(ConfigurationSecureBoxViewModel::class.java)) {
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return ConfigurationSecureBoxViewModel(repository, connection, walletRepository) as T
    }
}

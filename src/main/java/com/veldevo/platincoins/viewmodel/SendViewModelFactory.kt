/*
 * Builds SendViewModel instances for a ViewModelProvider. It fills its two repository fields from
 * the App component when the factory is constructed, then passes them into the view model.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.SendRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import javax.inject.Inject

class SendViewModelFactory : ViewModelProvider.Factory {

    @Inject
    internal lateinit var sendRepository: SendRepository

    @Inject
    internal lateinit var walletRepository: WalletRepository

    init {
        // Injection runs in init, so both lateinit fields are set before create can read them.
        App.component().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SendViewModel::class.java)) {
            return SendViewModel(sendRepository, walletRepository) as T
        }
        throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
    }
}

/*
 * Creates ReceiveViewModel instances for the view model provider, supplying a wallet repository
 * that the app's dependency graph injects into this factory when it is built.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository

import javax.inject.Inject

class ReceiveViewModelFactory : ViewModelProvider.Factory {

    @Inject
    internal lateinit var repository: WalletRepository

    /**
     * Injection runs in init, before any create call, so the lateinit repository is filled when
     * create reads it; otherwise that read would throw.
     */
    init {
        App.component().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ReceiveViewModel::class.java)) {
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return ReceiveViewModel(repository) as T
    }
}

/*
 * Creates DashboardViewModel for ViewModelProvider, passing it the WalletRepository injected into
 * this factory.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository

import javax.inject.Inject

class DashboardViewModelFactory : ViewModelProvider.Factory {

    @Inject
    internal lateinit var walletRepository: WalletRepository

    /**
     * Fills walletRepository before any create call, so reading the lateinit field never fails.
     */
    init {
        App.component().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any class other than DashboardViewModel or one of its supertypes throws.
        if (!modelClass.isAssignableFrom(DashboardViewModel::class.java)) {
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return DashboardViewModel(walletRepository) as T
    }
}

/*
 * Dashboard view model whose factory() supplies a DashboardViewModelFactory that fills in the
 * injected WalletRepository.
 */
package com.veldevo.platincoins.viewmodel

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.data.repository.WalletRepository

class DashboardViewModel(walletRepository: WalletRepository) : SimpleViewModel() {

    companion object {
        fun factory() = DashboardViewModelFactory()
    }
}

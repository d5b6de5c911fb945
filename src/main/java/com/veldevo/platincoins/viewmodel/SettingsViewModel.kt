/*
 * Offers wallet deletion to the settings screen as a Flowable produced by the status handler, and
 * supplies the factory that builds this view model.
 */
package com.veldevo.platincoins.viewmodel

import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.data.repository.WalletRepository
import io.reactivex.Flowable
import timber.log.Timber

class SettingsViewModel(private val walletRepository: WalletRepository) : SimpleViewModel() {

    /**
     * doOnError only logs; the error still reaches the status handler wrapper.
     */
    fun deleteWallet(): Flowable<Unit> = statusHandler.wrapCompletableRequest {
        walletRepository.deleteWallet()
                .doOnError { Timber.e(it, "removeWallet error") }
    }

    companion object {
        fun factory() = SettingsViewModelFactory()
    }
}

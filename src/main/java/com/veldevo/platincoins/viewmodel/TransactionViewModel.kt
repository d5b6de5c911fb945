/*
 * Exposes the paged transactions loaded through the repository with the shared statusHandler, and
 * an empty flag derived from them. Before a retry it reloads the remote app config if none is
 * stored.
 */
package com.veldevo.platincoins.viewmodel

import androidx.paging.PagedList

import by.pelsarix.statushandler.MessageStatus
import by.pelsarix.statushandler.viewmodel.CustomViewModel

import com.veldevo.platincoins.data.repository.TransactionRepository
import com.veldevo.platincoins.domain.config.AppConfigService
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

class TransactionViewModel(
    repository: TransactionRepository
) : CustomViewModel<String>("", MessageStatus.Factory()) {

    private val appConfigService by lazy { AppConfigService() }
    /**
     * Holds the config reload subscriptions started by retry, so that onCleared can dispose them.
     */
    private val disposable by lazy { CompositeDisposable() }

    val transactions: Flowable<PagedList<Transaction>> = repository.getTransactions(statusHandler)

    /**
     * True only when the latest status is a success and hasItems is false. A failing status gives
     * false. Nothing is emitted until both sources have emitted.
     */
    val empty: Flowable<Boolean> = Flowable.combineLatest(
        statusHandler.status.map { it.isSuccess },
        hasItems,
        { success, hasItems -> success && !hasItems })

    override fun retry() {

        // Reload the remote config first if it is missing; retry in either outcome
        if (RemoteAppConfigStorage.getRemoteAppConfig() == null) {

            // The error handler also calls the base retry, so a failed config reload still
            // retries.
            disposable.add(appConfigService
                .updateRemoteAppConfig()
                .subscribe(
                    { _: RemoteAppConfig -> super@TransactionViewModel.retry() },
                    { super@TransactionViewModel.retry() }
                )
            )
        } else {
            super.retry()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any config request still in flight, so it cannot call retry after clearing.
        disposable.dispose()
    }

    companion object {
        fun factory(): TransactionViewModelFactory = TransactionViewModelFactory()
    }
}

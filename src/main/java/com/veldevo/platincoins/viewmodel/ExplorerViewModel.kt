/*
 * Builds a block explorer link for one transaction from the remotely fetched app config and
 * exposes it as a status-tracked stream.
 */
package com.veldevo.platincoins.viewmodel

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig

import io.reactivex.Flowable
import io.reactivex.Single

class ExplorerViewModel(transactionId: String) : SimpleViewModel() {

    companion object {
        fun factory(transactionId: String) = ExplorerViewModelFactory(transactionId)
    }

    /**
     * fromCallable defers building the string until subscription, so the config current at that
     * time is used. An explorer base E and id abc give E#/tx/abc.
     */
    val explorerUrl: Flowable<String> = statusHandler.wrapSingleRequest {
        Single.fromCallable {
            StringBuilder().apply {
                append(remoteAppConfig?.explorerUrl).append("#/tx/").append(transactionId)
            }.toString()
        }
    }

    /**
     * The getter has no backing field, so reading it from the callable above works even though it
     * is declared later.
     */
    private val remoteAppConfig: RemoteAppConfig?
        get() {
            return RemoteAppConfigStorage.getRemoteAppConfig()
        }
}

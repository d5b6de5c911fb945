/*
 * Turns a remote data source of frozen transactions into a Flowable of PagedList, keyed by the
 * public key held in memory and paged by one shared config.
 */
package com.veldevo.platincoins.data.repository

import androidx.paging.PagedList
import androidx.paging.toFlowable

import by.pelsarix.statushandler.StatusHandler

import com.veldevo.platincoins.data.remote.FrozenTransactionsRemoteDataSource
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction
import com.veldevo.platincoins.utils.CredentialHolder

import io.reactivex.Flowable

class DonationRepository {

    fun getTransactions(statusHandler: StatusHandler<*>): Flowable<PagedList<UIFrozenTransaction>> {
        // The key is read once per call, so each returned stream keeps the key it was built with.
        val keyStore = CredentialHolder.getInstance().getPublicKeyFromMemory(getAppContext())
        return FrozenTransactionsRemoteDataSource.Factory(statusHandler, keyStore).toFlowable(CONFIG)
    }

    companion object {

        private val PAGE_SIZE = 15

        /**
         * Loads 15 items first and per page, with no placeholders; a max size of Integer.MAX_VALUE
         * means loaded pages are not dropped.
         */
        private val CONFIG = PagedList.Config.Builder()
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .setMaxSize(Integer.MAX_VALUE)
                .build()
    }
}

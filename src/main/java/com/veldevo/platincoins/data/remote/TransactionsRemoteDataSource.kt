/*
 * Loads one address's transactions page by page for Android Paging, with the integer key used as
 * the page number starting at 0. For each page, onLoad fetches four transaction kinds (standard,
 * minting, bot contract and bot contract deactivation) with blocking requests. It then merges them
 * and sorts the result newest first. As a side effect, handling the standard response also saves
 * wallet info through CredentialHolder. The nested Factory builds a fresh source for the same
 * address and status handler.
 */
package com.veldevo.platincoins.data.remote

import androidx.paging.DataSource

import by.pelsarix.statushandler.StatusHandler
import by.pelsarix.statushandler.paging.pagekeyed.SimplePageKeyedDataSource

import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.V2Api
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.entity.AddressData
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.utils.CredentialHolder

class TransactionsRemoteDataSource(
    statusHandler: StatusHandler<*>,
    private val address: String
) : SimplePageKeyedDataSource<Int, Transaction>(statusHandler, 0) {

    /**
     * Holds the key of the most recent onLoad call, and prevKey() returns null for that key.
     */
    private var prevKey: Int = 0

    private val remoteAppConfig: RemoteAppConfig? get() = RemoteAppConfigStorage.remoteAppConfig

    /**
     * Builds a new V2Api on every call from plcApiUrl in the current config; if the config is
     * absent, a null URL is passed to RestModule.
     */
    @Throws(NetworkException.ConfigIsNotInitializedException::class)
    private fun getApi(): V2Api {
        return RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(V2Api::class.java)
    }

    /**
     * Always returns key + 1 and never null.
     */
    override fun nextKey(key: Int): Int? = key + 1

    override fun onLoad(key: Int, requestedLoadSize: Int): List<Transaction> {
        prevKey = key
        return perform(key, requestedLoadSize)
    }

    /**
     * For example, after onLoad(3), prevKey(3) is null and prevKey(5) is 4.
     */
    override fun prevKey(key: Int): Int? = if (key == prevKey) null else key - 1

    private fun perform(page: Int, size: Int): List<Transaction> {
        // Each request blocks the calling thread via blockingSingle. Errors from the standard and
        // minting calls propagate out of perform, while the two bot-contract calls turn errors
        // into an empty AddressData.
        val standardTxRemoteObservable = executeRequest {
            getApi().getAddressInfo(
                address,
                TransactionsType.STANDARD,
                page,
                size
            )
        }

        val standardTxRemote = standardTxRemoteObservable.blockingSingle()

        val mintingTxRemoteObservable = executeRequest {
            getApi().getAddressInfo(
                address,
                TransactionsType.MINTING,
                page,
                size
            )
        }

        val mintingTxRemote = mintingTxRemoteObservable.blockingSingle()

        val mintingUnitTxObservable = executeRequest {
            getApi().getAddressInfo(
                address,
                TransactionsType.BOT_CONTRACT,
                page,
                size
            )
        }
        // Minting unit requests fall back to an empty result on failure
        val mintingUnitRemoteTxTemp = mintingUnitTxObservable
            .onErrorReturn { AddressData() }
            .blockingSingle()

        val mintingUnitDeactivationTxObservable = executeRequest {
            getApi().getAddressInfo(
                address,
                TransactionsType.BOT_CONTRACT_DEACTIVATION,
                page,
                size
            )
        }
        val mintingUnitDeactivationRemoteTx = mintingUnitDeactivationTxObservable
            .onErrorReturn { AddressData() }
            .blockingSingle()

        // Wallet info from the standard response is saved before its transactions are mapped, and
        // a null response gives an empty list.
        val txStandard =
            standardTxRemote?.run {
                CredentialHolder.getInstance().saveWalletInfo(toLocal())
                tx.map { it.toLocal(appContext) }
            }
                ?: listOf()
        val txMinting = mintingTxRemote?.tx?.map { it.toLocal(appContext) } ?: listOf()
        val txMintingUnit = mintingUnitRemoteTxTemp?.tx?.map { it.toLocal(appContext) } ?: listOf()
        val txMintingUnitDeactivation = mintingUnitDeactivationRemoteTx?.tx?.map { it.toLocal(appContext) } ?: listOf()
        val txs = mutableListOf<Transaction>()
        txs.addAll(txStandard)
        txs.addAll(txMinting)
        txs.addAll(txMintingUnit)
        txs.addAll(txMintingUnitDeactivation)
        // Each kind is paged separately, so one page can hold up to four times size items, for
        // example 80 when size is 20.
        return txs.sortedByDescending { it.date }
    }

    class Factory(
        private val statusHandler: StatusHandler<*>,
        private val address: String
    ) :
        DataSource.Factory<Int, Transaction>() {

        /**
         * Each call returns a new instance whose prevKey starts at 0.
         */
        override fun create() = TransactionsRemoteDataSource(statusHandler, address)
    }
}

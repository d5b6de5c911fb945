/*
 * Loads one page of frozen transactions for a single wallet address. It makes blocking requests
 * for four contract types, saves wallet info from the minting and funding replies, and adds
 * donation project details to funding transactions. It then merges everything into one list,
 * newest first. The paging base class drives it through onLoad, nextKey and prevKey, and the
 * nested Factory builds a fresh instance for each paging source.
 */
package com.veldevo.platincoins.data.remote

import androidx.paging.DataSource

import by.pelsarix.statushandler.StatusHandler
import by.pelsarix.statushandler.paging.pagekeyed.SimplePageKeyedDataSource

import com.veldevo.platincoins.common.extension.toFrozenTransactions
import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction
import com.veldevo.platincoins.model.transaction.UIFundingTransaction
import com.veldevo.platincoins.rest.PlatinFundApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.V2Api
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.rest.v3.entity.AddressData
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.utils.CredentialHolder

import java.util.Locale

class FrozenTransactionsRemoteDataSource(
    statusHandler: StatusHandler<*>,
    private val address: String
) : SimplePageKeyedDataSource<Int, UIFrozenTransaction>(statusHandler, 0) {

    /**
     * The config is read from storage on every access and may be null, in which case a null
     * plcApiUrl is passed on to the Retrofit builder.
     */
    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.remoteAppConfig

    /**
     * Each access calls getRetrofitInstance and create again, so perform goes through this getter
     * once for every contract-type request.
     */
    private val api: V2Api
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(V2Api::class.java)

    private val platinFundApi: PlatinFundApi
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(PlatinFundApi::class.java)

    /**
     * Holds the key of the most recent onLoad call; prevKey compares against it.
     */
    private var prevKey = 0

    /**
     * Pages are consecutive integers, so the next page after 2 is 3.
     */
    override fun nextKey(key: Int): Int {
        return key + 1
    }

    /**
     * The key is recorded before perform runs, so prevKey sees it even if loading throws; all
     * requests block the calling thread.
     */
    override fun onLoad(key: Int, requestedLoadSize: Int): List<UIFrozenTransaction> {
        prevKey = key
        return perform(key, requestedLoadSize)
    }

    /**
     * Returns null for the key most recently loaded and key - 1 otherwise: after loading 3,
     * prevKey(3) is null and prevKey(4) is 3.
     */
    override fun prevKey(key: Int): Int? {
        if (key == prevKey) return null
        return key - 1
    }

    /**
     * Any Throwable from the request or from blockingSingle is swallowed and turned into null, and
     * the callers treat null as no transactions.
     */
    private fun addressDataOrNull(type: TransactionsType, page: Int, size: Int): AddressData? = try {
        executeRequest { api.getAddressInfo(address, type, page, size) }.blockingSingle()
    } catch (t: Throwable) {
        null
    }

    private fun perform(page: Int, size: Int): List<UIFrozenTransaction> {
        // The four requests run one after another and block. A failed minting or funding request
        // yields null and any other failure an empty AddressData, so one failed type leaves the
        // others on the page.
        val mintingAddressData = addressDataOrNull(TransactionsType.MINTING_CONTRACT, page, size)

        val fundingAddressData = addressDataOrNull(TransactionsType.FUNDING_CONTRACT, page, size)

        val dealAddressData = executeRequest {
            api.getAddressInfo(address, TransactionsType.DEAL_CONTRACT, page, size)
        }
            .onErrorReturn { AddressData() }
            .blockingSingle()

        val prirotiaAddressData = executeRequest {
            api.getAddressInfo(address, TransactionsType.PRIROTIA_CONTRACT, page, size)
        }
            .onErrorReturn { AddressData() }
            .blockingSingle()

        // Only minting and funding replies update the stored wallet info, minting first, so when
        // both succeed the funding data is the last one saved.
        val mintingTransactions = if (mintingAddressData != null) {
            CredentialHolder.getInstance().saveWalletInfo(mintingAddressData.toLocal())
            mintingAddressData.tx.map { it.toLocal(appContext) }
        } else {
            emptyList()
        }

        val fundingTransactions = if (fundingAddressData != null) {
            CredentialHolder.getInstance().saveWalletInfo(fundingAddressData.toLocal())
            fundingAddressData.tx.map { it.toLocal(appContext) }
        } else {
            emptyList()
        }

        val dealTransactions = if (dealAddressData != null) {
            dealAddressData.tx.map { it.toLocal(appContext) }
        } else {
            emptyList()
        }

        val priroTiaTransactions = if (prirotiaAddressData != null) {
            prirotiaAddressData.tx.map { it.toLocal(appContext) }
        } else {
            emptyList()
        }

        // These frozen objects are changed in place below and then added to the result unchanged,
        // so the details set here reach the returned list.
        val fundingTransactionsFrozen = fundingTransactions.toFrozenTransactions()

        fundingTransactionsFrozen.forEach { transaction ->
            try {
                // Only funding transactions that have a detailsId trigger a request, and each one
                // costs a separate blocking call, made one after another.
                if (transaction is UIFundingTransaction && transaction.detailsId != null) {
                    val details = executeRequest {
                        platinFundApi.getDonationProjectDetails(transaction.detailsId)
                    }
                        .blockingSingle()

                    transaction.apply {
                        projectName = details?.projectTitle
                        // The link joins the web URL, the project id and the title, lowercased
                        // with spaces replaced by hyphens: id 7 and title "Clean Water" give
                        // ".../7/clean-water".
                        projectLink =
                            "${remoteAppConfig?.platinHeroWebUrl}/${details?.projectId}/${details?.projectTitle?.replace(
                                ' ',
                                '-'
                            )?.lowercase(Locale.getDefault())}"
                        freezingDateFrom = date
                        freezingDateTo = date.plus((details?.freezingDays ?: 0).toLong())
                        isCompleted = date.plus((details?.freezingDays ?: 0).toLong()) <= System.currentTimeMillis()
                    }
                }
            } catch (t: Throwable) {
                // Project details are optional; the transaction is kept without them.
            }
        }

        // Minting, deal, prirotia and funding items are joined and then sorted by date in
        // descending order, so the type order only affects items with equal dates.
        return arrayListOf<UIFrozenTransaction>().apply {
            addAll(mintingTransactions.toFrozenTransactions())
            addAll(dealTransactions.toFrozenTransactions())
            addAll(priroTiaTransactions.toFrozenTransactions())
            addAll(fundingTransactionsFrozen)
        }.sortedByDescending { it.date }
    }

    /**
     * Each create() call returns a new data source for the same address and status handler,
     * starting again with prevKey at 0.
     */
    class Factory(
        private val statusHandler: StatusHandler<*>,
        private val address: String
    ) : DataSource.Factory<Int, UIFrozenTransaction>() {
        override fun create(): DataSource<Int, UIFrozenTransaction> {
            return FrozenTransactionsRemoteDataSource(
                statusHandler = statusHandler,
                address = address
            )
        }
    }
}

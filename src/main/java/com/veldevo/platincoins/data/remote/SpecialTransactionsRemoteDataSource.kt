/*
 * Pages special transactions for one address, where each page merges that page of the address's
 * minting-contract and funding-contract transactions, newest first. Each load makes two blocking
 * requests through the given API and saves wallet info from each non-null response. It then fills
 * in project details for funding transactions from a second API, and a failed lookup there is
 * skipped. Factory builds a fresh source for each create call.
 */
package com.veldevo.platincoins.data.remote

import androidx.paging.DataSource

import by.pelsarix.statushandler.StatusHandler
import by.pelsarix.statushandler.paging.pagekeyed.SimplePageKeyedDataSource

import com.veldevo.platincoins.common.extension.toSpecialTransactions
import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.model.special.UIFundingTransaction
import com.veldevo.platincoins.model.special.UISpecialTransaction
import com.veldevo.platincoins.rest.ApiInterface
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.PlatinFundApi
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.utils.CredentialHolder

import java.util.ArrayList
import java.util.Locale

class SpecialTransactionsRemoteDataSource(
    statusHandler: StatusHandler<*>,
    private val api: ApiInterface,
    private val address: String,
) : SimplePageKeyedDataSource<Int, UISpecialTransaction>(
    statusHandler,
    0,
) {

    /**
     * Key of the most recent load, which prevKey compares against to decide whether an earlier
     * page exists.
     */
    private var prevKey = 0

    /**
     * Built on first use, so pages with no funding details never create this client.
     */
    private val platinFundApi: PlatinFundApi by lazy {
        RestModule.getPlatinFundApi(appContext).create(PlatinFundApi::class.java)
    }

    override fun onLoad(key: Int, requestedLoadSize: Int): List<UISpecialTransaction> {
        prevKey = key
        return perform(key, requestedLoadSize)
    }

    override fun nextKey(key: Int): Int? = key + 1
    /**
     * Example: after loading key 3, prevKey(3) is null and nextKey(3) is 4, so paging only moves
     * forward from a loaded page.
     */
    override fun prevKey(key: Int): Int? = if (key == prevKey) null else key - 1

    private fun perform(
        page: Int,
        size: Int
    ): List<UISpecialTransaction> {
        // Both requests use the same page and size and run one after the other, each waiting on
        // the calling thread through blockingSingle.
        val mintNFTInfo = api.getAddressInfo(
            address, TransactionsType.MINTING_CONTRACT, page, size
        ).executeRequest().blockingSingle()
        val fundingInfo = api.getAddressInfo(
            address, TransactionsType.FUNDING_CONTRACT, page, size
        ).executeRequest().blockingSingle()

        // A null response gives an empty list, so the page can still hold the other contract's
        // transactions.
        val mintNFT = mintNFTInfo?.let {
            CredentialHolder.getInstance().saveWalletInfo(it.toLocal())
            it.tx.map { tx -> tx.toLocal(appContext) }
        } ?: emptyList()
        val funding = fundingInfo?.let {
            CredentialHolder.getInstance().saveWalletInfo(it.toLocal())
            it.tx.map { tx -> tx.toLocal(appContext) }
        } ?: emptyList()

        val mintNFTUI = mintNFT.toSpecialTransactions().toMutableList()
        val fundingUI = funding.toSpecialTransactions()

        fundingUI.forEach {
            if (it is UIFundingTransaction && it.detailsId != null) {
                try {
                    val details = platinFundApi.getDonationProjectDetails(it.detailsId).executeRequest().blockingSingle()
                    it.projectName = details?.projectTitle
                    // The link path uses the project title with spaces turned into hyphens and
                    // lowercased in the default locale.
                    it.projectLink = "https://campaigns.example/campaign/${details?.projectId}/${details?.projectTitle?.replace(' ', '-')?.lowercase(Locale.getDefault())}"
                    it.freezingDateFrom = it.date
                    // Missing details count as zero freezing days, so the window ends on the
                    // transaction date itself.
                    val freezingDateTo = it.date + (details?.freezingDays ?: 0L)
                    it.freezingDateTo = freezingDateTo
                    // The transaction counts as completed once the end of the window is at or
                    // before the current time.
                    it.completed = freezingDateTo <= System.currentTimeMillis()
                } catch (e: Throwable) {
                    // Project details are optional; the transaction is kept without them.
                }
            }
        }

        // The sort is stable, so on equal dates minting entries stay ahead of funding entries.
        return ArrayList<UISpecialTransaction>().apply {
            addAll(mintNFTUI)
            addAll(fundingUI)
        }.sortedByDescending { it.date }
    }

    class Factory(
        private val statusHandler: StatusHandler<*>,
        private val api: ApiInterface,
        private val address: String,
    ) : DataSource.Factory<Int, UISpecialTransaction>() {
        override fun create(): DataSource<Int, UISpecialTransaction> {
            return SpecialTransactionsRemoteDataSource(statusHandler, api, address)
        }
    }
}

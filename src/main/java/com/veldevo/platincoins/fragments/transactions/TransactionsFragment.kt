/*
 * Shows the wallet's transactions as a paged list by connecting a TransactionAdapter to
 * TransactionViewModel while the fragment is started. In onStart the adapter is registered and the
 * paged data and "empty" flag are subscribed, with those subscriptions tied to scopeProvider;
 * onStop unregisters the adapter. Swipe refreshes the paging data, and retry also asks
 * BlockchainUsecase to update blockchain info. The base class receives progress, errors and item
 * presence as Flowables from the view model. A successful send result scrolls the list back to the
 * top.
 */
package com.veldevo.platincoins.fragments.transactions

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import by.pelsarix.statushandler.Direction
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.extension.NavigationResult
import com.veldevo.platincoins.domain.blockchain.BlockchainUsecase
import com.veldevo.platincoins.fragments.send.SendFragment
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.rest.v3.entity.BlockchainInfo
import com.veldevo.platincoins.viewmodel.TransactionViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class TransactionsFragment: TransactionsBaseFragment<Transaction>(), NavigationResult {

    /**
     * Created on first use, which happens only when retry is clicked.
     */
    private val blockchainUsecase by lazy { BlockchainUsecase() }

    private val transactionsViewModel by viewModels<TransactionViewModel> {
        TransactionViewModel.factory()
    }

    private val transactionsAdapter: TransactionAdapter = TransactionAdapter()

    public override fun getTransactionsAdapter() = transactionsAdapter

    init {
        // The callback receives the new expand state and the adapter position, and scrolls only
        // when an item opens. view!! throws if this fires while the fragment has no view.
        transactionsAdapter.onExpandItemListener = { isExpand, position ->
            if (isExpand) {
                view!!.findViewById<RecyclerView>(R.id.rv_transactions).scrollToPosition(position)
            }
        }

        // This is assigned during construction, so the adapter keeps whatever the inherited
        // addressClickListener refers to at that moment.
        transactionsAdapter.walletAddressListener = addressClickListener

        transactionsAdapter.explorerLinkListener = object : ExplorerLinkClickListener {

            override fun onExplorerLinkClicked(transactionId: String) {
                findNavController().navigate(GraphHomeDirections.toExplorer(transactionId))
            }

        }

    }

    override fun onStart() {
        super.onStart()

        // This must stay paired with unregisterFrom in onStop so that each start has exactly one
        // registration.
        transactionsViewModel.registerWith(transactionsAdapter)

        // Unlike the empty stream below, this stream has no observeOn.
        transactionsViewModel.transactions
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable<PagedList<Transaction>>(scopeProvider))
                .subscribe({ data -> onTransactionsLoaded(data) },
                        { throwable -> Timber.e(throwable, "onError transactions") })

        // throttleWithTimeout emits a value only after 100 ms pass with no newer one, and
        // distinctUntilChanged then drops repeats. For example, true, false, true within 50 ms
        // yields only the last true, and yields nothing if true was the previous value.
        transactionsViewModel.empty
                .throttleWithTimeout(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<Boolean>(scopeProvider))
                .subscribe({ data ->
                    Timber.d("onLoaded empty -> %s", data)
                    transactionsAdapter.empty = data
                },
                        { throwable -> Timber.e(throwable, "onError empty") })
    }

    override fun onStop() {
        super.onStop()
        transactionsViewModel.unregisterFrom(transactionsAdapter)
    }

    override fun onSwipedToRefresh() {
        transactionsViewModel.refresh()
    }

    override fun onRetryButtonClicked() {
        // The emitted info is ignored and only errors are logged. retry() runs at once and does
        // not wait for this update.
        val usecase = blockchainUsecase
        usecase.updateBlockchainInfo()
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable<BlockchainInfo>(scopeProvider))
                .subscribe({ },
                        { throwable -> Timber.e(throwable, "onError blockchain info") })

        transactionsViewModel.retry()
    }

    public override fun getTransactionsLoadingProgress(): Flowable<Direction> {
        return transactionsViewModel.progress
    }

    override fun getTransactionsError(): Flowable<Throwable> {
        return transactionsViewModel.throwable
    }

    override fun isHasItems(): Flowable<Boolean> {
        return transactionsViewModel.hasItems
    }

     /**
      * A null requestCode simply fails the == check. getInt returns 0 when "RESULT_SEND" is
      * absent.
      */
     override fun onNavigationResult(requestCode: Int?, result: Bundle) {
         if (requestCode == REQUEST_CODE_SEND) {
            if (SendFragment.RESULT_SEND_OK == result.getInt("RESULT_SEND")) {
                view!!.findViewById<RecyclerView>(R.id.rv_transactions).scrollToPosition(0)
            }
        }
    }

    /**
     * Stores the root fragment in the inherited balanceUpdatesCallback field.
     */
    fun setOnBalanceUpdatesCallback(transactionsRootFragment: TransactionsRootFragment) {
        balanceUpdatesCallback = transactionsRootFragment
    }

    companion object {
        @JvmField
        val TAG = "TransactionsFragment"
        @JvmStatic
        fun create(): TransactionsFragment {
            return TransactionsFragment()
        }

        /**
         * The request code that onNavigationResult matches before reading the send result.
         */
        const val REQUEST_CODE_SEND = 444
    }
}

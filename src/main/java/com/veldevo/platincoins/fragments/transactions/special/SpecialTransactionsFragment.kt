/*
 * Shows the paged list of special transactions and links its adapter to
 * SpecialTransactionsViewModel. The adapter is registered with the view model in onStart and
 * unregistered in onStop. In between, the fragment subscribes to the view model's transactions on
 * the io scheduler and passes each result to onTransactionsLoaded. Refresh, retry, progress, error
 * and has-items are base-class hooks, and each one is answered by the view model. The root
 * fragment is attached as the balance-updates callback through a setter.
 */
package com.veldevo.platincoins.fragments.transactions.special

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.fragments.transactions.TransactionsBaseFragment
import com.veldevo.platincoins.fragments.transactions.TransactionsRootFragment
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.listener.FundingProjectLinkClickListener
import com.veldevo.platincoins.model.special.UISpecialTransaction
import com.veldevo.platincoins.viewmodel.SpecialTransactionsViewModel
import com.uber.autodispose.AutoDispose

import io.reactivex.schedulers.Schedulers

class SpecialTransactionsFragment : TransactionsBaseFragment<UISpecialTransaction>() {

    /**
     * The adapter is built while the fragment is being constructed. The explorer listener opens
     * the explorer destination for a transaction id, and the funding-project listener opens the
     * link in an ACTION_VIEW activity.
     */
    private val transactionsAdapter = SpecialTransactionsPagedAdapter().apply {
        explorerLinkClickListener = object : ExplorerLinkClickListener {
            override fun onExplorerLinkClicked(transactionId: String) {
                findNavController().navigate(GraphHomeDirections.toExplorer(transactionId))
            }
        }
        fundingProjectLinkClickListener = object : FundingProjectLinkClickListener {
            override fun onFundingProjectLincClicked(link: String) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(intent)
            }
        }
        // The base fragment's addressClickListener is copied at construction time, so the adapter
        // keeps whatever value that property holds at that moment.
        addressClickListener = this@SpecialTransactionsFragment.addressClickListener
    }

    override fun getTransactionsAdapter() = transactionsAdapter

    private val specialTransactionsViewModel by viewModels<SpecialTransactionsViewModel> { SpecialTransactionsViewModel.factory() }

    override fun onStart() {
        super.onStart()
        // Registration here is balanced by unregisterFrom in onStop, so the view model holds the
        // adapter only while the fragment is started.
        specialTransactionsViewModel.registerWith(transactionsAdapter)

        // The subscription is disposed by AutoDispose through the base class's scopeProvider, and
        // each emission goes to onTransactionsLoaded.
        specialTransactionsViewModel.transactions
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({
                    onTransactionsLoaded(it)
                }, {
                    // loading errors are ignored here
                })
    }

    override fun onStop() {
        super.onStop()
        specialTransactionsViewModel.unregisterFrom(transactionsAdapter)
    }

    /**
     * Swipe-to-refresh and the retry button only forward the request to the view model.
     */
    override fun onSwipedToRefresh() {
        specialTransactionsViewModel.refresh()
    }

    override fun onRetryButtonClicked() {
        specialTransactionsViewModel.retry()
    }

    override fun getTransactionsLoadingProgress() = specialTransactionsViewModel.progress

    override fun getTransactionsError() = specialTransactionsViewModel.throwable

    override fun isHasItems() = specialTransactionsViewModel.hasItems

    /**
     * The root fragment becomes the receiver for balance updates, and the callback stays unset
     * until this setter is called.
     */
    fun setOnBalanceUpdatesCallback(transactionsRootFragment: TransactionsRootFragment) {
        balanceUpdatesCallback = transactionsRootFragment
    }
}

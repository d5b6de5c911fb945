/*
 * Shows the list of frozen transactions. A paged adapter gets click handlers for explorer links,
 * funding-project links and addresses. A view model supplies the pages, the loading progress, the
 * errors and an emptiness flag, which the base fragment reads through the overridden getters. The
 * adapter is registered with the view model in onStart and unregistered in onStop, so the two
 * calls must stay paired. The transaction stream is subscribed in onStart and disposed through
 * scopeProvider, while pull-to-refresh and retry are passed on to the view model.
 */
package com.veldevo.platincoins.fragments.transactions.frozen

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.pelsarix.statushandler.Direction
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.fragments.transactions.TransactionsBaseFragment
import com.veldevo.platincoins.fragments.transactions.TransactionsRootFragment
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.listener.FundingProjectLinkClickListener
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction
import com.veldevo.platincoins.viewmodel.FrozenTransactionsViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class FrozenTransactionsFragment : TransactionsBaseFragment<UIFrozenTransaction>() {

  private val transactionsAdapter = FrozenTransactionsPagedAdapter()
      .apply {
        // findNavController runs only when a link is clicked, not while this adapter property is
        // built during fragment construction.
        explorerLinkClickListener = object : ExplorerLinkClickListener {
          override fun onExplorerLinkClicked(transactionId: String) {
            findNavController().navigate(
                GraphHomeDirections.toExplorer(transactionId)
            )
          }
        }
        fundingProjectLinkClickListener = object : FundingProjectLinkClickListener {
          override fun onFundingProjectLincClicked(link: String) {
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
              startActivity(intent)
          }
        }
        // Inside apply, a bare addressClickListener would mean the adapter's own property, so the
        // qualified this is needed to hand over the fragment's listener.
        addressClickListener =
            this@FrozenTransactionsFragment.addressClickListener
      }

  private val frozenTransactionsViewModel: FrozenTransactionsViewModel by viewModels { FrozenTransactionsViewModel.factory() }

  override fun getTransactionsAdapter(): FrozenTransactionsPagedAdapter {
    return transactionsAdapter
  }

  override fun onStart() {
    super.onStart()
    frozenTransactionsViewModel.registerWith(transactionsAdapter)
    // The subscription work runs on the io scheduler, and AutoDispose ends the subscription when
    // the scope from scopeProvider ends.
    frozenTransactionsViewModel.transactions
        .subscribeOn(Schedulers.io())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe({ onTransactionsLoaded(it) }, { })
  }

  override fun onStop() {
    super.onStop()
    frozenTransactionsViewModel.unregisterFrom(transactionsAdapter)
  }

  override fun onSwipedToRefresh() {
    frozenTransactionsViewModel.refresh()
  }

  override fun onRetryButtonClicked() {
    frozenTransactionsViewModel.retry()
  }

  override fun getTransactionsLoadingProgress(): Flowable<Direction> {
    return frozenTransactionsViewModel.progress
  }

  override fun getTransactionsError(): Flowable<Throwable> {
    return frozenTransactionsViewModel.throwable
  }

  override fun isHasItems(): Flowable<Boolean> {
    return frozenTransactionsViewModel.hasItems
  }

  fun setOnBalanceUpdatesCallback(transactionsRootFragment: TransactionsRootFragment) {
    balanceUpdatesCallback =
        transactionsRootFragment
  }
}

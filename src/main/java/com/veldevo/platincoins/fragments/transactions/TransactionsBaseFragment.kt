/*
 * An abstract fragment that shows a paged list of transactions. Subclasses supply the adapter, the
 * progress, error and has-items streams, and the refresh and retry actions. onPostViewCreated
 * connects the RecyclerView, the swipe-to-refresh control and the retry toast to those members.
 * onStart subscribes to the streams, throttles them and delivers results on the main thread to
 * drive the progress bar, the refresh indicator and the animated error view. Subclasses pass each
 * new PagedList to onTransactionsLoaded, which must not run before onPostViewCreated has set
 * layoutManager.
 */
package com.veldevo.platincoins.fragments.transactions

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import by.pelsarix.statushandler.Direction
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.R
import com.veldevo.platincoins.adapters.BasePagingAdapter
import com.veldevo.platincoins.common.extension.hideObjectAnimator
import com.veldevo.platincoins.common.extension.showObjectAnimator
import com.veldevo.platincoins.common.extension.showWithInsets
import com.veldevo.platincoins.common.listener.SimpleAnimatorListener
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.listener.WalletAddressTextClickListener
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_transactions.view.*
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class TransactionsBaseFragment<TxType> : BaseFragmentToolbar() {

    /**
     * Set in onAttach only when the host context implements BalanceUpdatesCallback; otherwise it
     * stays null and balance notifications are skipped.
     */
    protected var balanceUpdatesCallback: BalanceUpdatesCallback? = null

    abstract fun onSwipedToRefresh()

    abstract fun getTransactionsAdapter(): BasePagingAdapter<TxType, *>

    /**
     * Only Direction.FULL and Direction.BACKWARD change what onStart shows; every other value
     * hides both loading indicators.
     */
    abstract fun getTransactionsLoadingProgress(): Flowable<Direction>
    abstract fun getTransactionsError(): Flowable<Throwable>
    /**
     * Combined with getTransactionsError() in onStart so that an error is only shown while this
     * emits false.
     */
    abstract fun isHasItems(): Flowable<Boolean>
    abstract fun onRetryButtonClicked()

    /**
     * This is lateinit, so calling onTransactionsLoaded before onPostViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private var snackbar: Snackbar? = null

    /**
     * Copies the tapped address to the clipboard and confirms with a snackbar. Nothing happens
     * while the fragment is detached (activity is null) or when no clipboard service is returned.
     */
    protected var addressClickListener = object : WalletAddressTextClickListener {
        override fun onAddressClick(address: String) {
            activity?.let {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.label_address), address))

                    Snackbar.make(requireView().cl_root_transactions, R.string.message_wallet_copied, Snackbar.LENGTH_SHORT).showWithInsets()
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        balanceUpdatesCallback = context as? BalanceUpdatesCallback
    }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new manager is created each time the view is built, so it always belongs to the
        // current RecyclerView.
        layoutManager = LinearLayoutManager(context)

        requireView().rv_transactions.apply {
            addItemDecoration(BackgroundItemDecoration(
                    R.color.bg_transaction_item_even,
                    R.color.bg_transaction_item_odd))
            // The qualified this is needed because inside apply a plain layoutManager refers to
            // the RecyclerView's own property.
            layoutManager = this@TransactionsBaseFragment.layoutManager
            adapter = getTransactionsAdapter()
        }

        // A pull only notifies the subclass; the spinner is then driven by the progress stream in
        // onStart.
        requireView().srl_transactions.setOnRefreshListener {
            onSwipedToRefresh()
        }

        requireView().retry_toast_transactions.setRetryButtonClickListener { onRetryButtonClicked() }
    }

    override fun onStart() {
        super.onStart()
        // throttleWithTimeout passes on a value only after 100 ms with no newer one, so short
        // bursts of state changes collapse into the last state. AutoDispose ends the subscription
        // according to scopeProvider.
        getTransactionsLoadingProgress()
                .throttleWithTimeout(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({
                    Timber.d("onLoaded progress -> %s", it)
                    if (it == Direction.FULL) {
                        requireView().pb_transactions.show()
                    } else {
                        requireView().pb_transactions.hide()
                    }
                    // The swipe indicator shows only for BACKWARD. For example, FULL shows the
                    // centre progress bar and also clears the swipe indicator.
                    requireView().srl_transactions.isRefreshing = it == Direction.BACKWARD
                }, {
                    Timber.e(it, "onError progress")
                })

        // An error message is only shown while the list has no items
        Flowable.combineLatest(getTransactionsError(), isHasItems(), BiFunction<Throwable, Boolean, String> { error, hasItems ->
            if (hasItems)
                ""
            else
                error.getFailedRequestMessage()

        })
                .throttleWithTimeout(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({
                    Timber.d("onLoaded error message for view -> %s", it)
                    // A blank message means the list has items, or the error produced a blank
                    // message; either way the error view is hidden. combineLatest emits nothing
                    // until both streams have emitted at least once.
                    if (it.isBlank()) {
                        hideErrorView()
                    } else if (requireView().tv_err_msg_transactions.visibility == View.VISIBLE
                            && requireView().retry_toast_transactions.visibility == View.VISIBLE) {
                        // When both views are already visible, the text is swapped with an
                        // animation rather than shown again from scratch.
                        updateErrorView(it)
                    } else {
                        showErrorView(it)
                    }
                }, {
                    Timber.e(it, "onError error message for view")
                })

    }

    // Fades the message out, swaps the text and fades it back in
    private fun updateErrorView(text: String) {
        val disAppearAnimator = hideObjectAnimator(requireView().tv_err_msg_transactions, 0)
        disAppearAnimator.addListener(object : SimpleAnimatorListener() {
            // The text changes only once the fade-out ends, so the new message never appears in
            // the middle of the fade.
            override fun onAnimationEnd(animation: Animator) {
                requireView().tv_err_msg_transactions.text = text
            }
        })
        val appearAnimator = showObjectAnimator(requireView().tv_err_msg_transactions)
        val toastAppearAnimator = showObjectAnimator(requireView().retry_toast_transactions)

        val animatorSet = AnimatorSet()
        // The fade-in is ordered to start only after the fade-out finishes.
        animatorSet.play(disAppearAnimator).before(appearAnimator)
        animatorSet.play(toastAppearAnimator).with(disAppearAnimator)
        animatorSet.play(toastAppearAnimator).with(appearAnimator)

        animatorSet.start()
    }

    private fun showErrorView(text: String) {
        requireView().tv_err_msg_transactions.text = text
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(showObjectAnimator(requireView().tv_err_msg_transactions),
                showObjectAnimator(requireView().retry_toast_transactions))
        animatorSet.start()
    }

    private fun hideErrorView() {
        // Only views that are currently visible are animated out. If neither view is visible, no
        // animator is built and nothing runs.
        val errMsgVisible = requireView().tv_err_msg_transactions.visibility == View.VISIBLE
        val retryToastVisible = requireView().retry_toast_transactions.visibility == View.VISIBLE

        var hideAnimator: Animator? = null

        if (errMsgVisible && retryToastVisible) {
            hideAnimator = AnimatorSet()
            hideAnimator.playTogether(hideObjectAnimator(requireView().tv_err_msg_transactions),
                    hideObjectAnimator(requireView().retry_toast_transactions))
        } else if (errMsgVisible) {
            hideAnimator = hideObjectAnimator(requireView().tv_err_msg_transactions)
        } else if (retryToastVisible) {
            hideAnimator = hideObjectAnimator(requireView().retry_toast_transactions)
        }

        hideAnimator?.start()
    }

    protected fun onTransactionsLoaded(txs: PagedList<TxType>) {
        // The host is notified on every load, before the list is submitted, whether or not it is
        // scrolled.
        balanceUpdatesCallback?.onBalanceUpdated()

        // Keep the list pinned to the top when new items arrive while it is scrolled to the top
        if (layoutManager.findFirstVisibleItemPosition() == 0 && txs.loadedCount > 0) {
            // The submitList callback runs once the diff is committed. The scroller then smoothly
            // returns to position 0 and snaps it to the top, so items inserted above stay in view.
            // The loadedCount check avoids scrolling an empty list.
            getTransactionsAdapter().submitList(txs) {
                layoutManager.startSmoothScroll(object : LinearSmoothScroller(context) {

                    override fun getVerticalSnapPreference(): Int {
                        return LinearSmoothScroller.SNAP_TO_START
                    }
                }.apply { targetPosition = 0 })
            }
        } else {
            // When the user has scrolled away from the top, the list is replaced without moving
            // their position.
            getTransactionsAdapter().submitList(txs)
        }
    }

    /**
     * This layout must contain every view that the synthetic accessors in this class reference.
     */
    override fun getLayoutId(): Int = R.layout.fragment_transactions
}

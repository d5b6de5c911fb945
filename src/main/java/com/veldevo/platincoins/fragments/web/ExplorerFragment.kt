/*
 * Shows the explorer page for one transaction by loading the URL published by an ExplorerViewModel
 * into the inherited web view. The transaction id is read from the fragment arguments and passed
 * to the model's factory when the model is first requested. The base class handles progress and
 * error display through the same model, while this class only loads each emitted URL.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingHorizontal
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.viewmodel.ExplorerViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ExplorerFragment : BaseWebFragment() {

    companion object {
        private const val ARG_TRANSACTION_ID = "TRANSACTION_ID"
    }

    /**
     * Built lazily on first access, which first happens in onViewCreated. If the arguments are
     * null or lack the id, IllegalStateException is thrown at that point rather than when the
     * fragment is created.
     */
    private val explorerViewModel: ExplorerViewModel by viewModels {
        ExplorerViewModel.factory(
            arguments?.extractArg(ARG_TRANSACTION_ID, String::class.java, null)
                ?: throw IllegalStateException("Cannot read value for '$ARG_TRANSACTION_ID' if no extras have been set")
        )
    }
    override val viewModel: SimpleViewModel
        get() = explorerViewModel

    /**
     * Tied to the view's ON_DESTROY, not ON_STOP, so the URL subscription made in
     * onViewCreated outlives stop/start cycles.
     */
    private val scopeProvider: AndroidLifecycleScopeProvider
        get() = AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the window insets as horizontal padding so the page is not drawn under side
        // system bars.
        rootView.applyInsetsToPaddingHorizontal()

        // Subscribed once per view instance; each URL the model emits replaces whatever page is
        // currently loaded.
        explorerViewModel.explorerUrl
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { url ->
                    Timber.d("environmentUrlExplorer, result: $url")
                    webView.loadUrl(url)
                },
                { t ->
                    Timber.e(t, "onError environmentUrlExplorer")
                }
            )
    }

}

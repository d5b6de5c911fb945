/*
 * Shows a dashboard page in the web view supplied by BaseWebFragment. Once the view exists, it
 * subscribes to the view model's dashboard URL stream on an IO thread, switches to the main thread
 * and loads each emitted URL, only logging errors. The same view model is handed to the base class
 * as its SimpleViewModel.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.viewmodel.DashboardViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class DashboardFragment : BaseWebFragment() {

    private val dashboardViewModel: DashboardViewModel by viewModels(factoryProducer = { DashboardViewModel.factory() })

    /**
     * Lazy, so it is built on first subscription in onViewCreated; it disposes the URL stream at
     * ON_DESTROY.
     */
    private val scopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    companion object {

        @JvmStatic
        fun create(): DashboardFragment = DashboardFragment()

        @JvmField
        val TAG: String = DashboardFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root for system insets on every side except the top.
        rootView.applyInsetsToPaddingExceptTop()

        dashboardViewModel.dashboardUrl
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                        {
                            Timber.d("dashboardUrl, result: $it")
                            // Runs on the main thread because of observeOn, which WebView
                            // requires.
                            webView.loadUrl(it)
                        },
                        {
                            Timber.e(it, "onError dashboardUrl")
                        }
                )

    }

    override val viewModel: SimpleViewModel get() {
        return dashboardViewModel
    }
}

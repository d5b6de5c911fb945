/*
 * Hosts a web page in a fragment and mirrors a status-reporting view model onto it. While the
 * model reports work in progress, the progress bar replaces the web view. Any error other than
 * NoErrorThrowable raises a persistent snackbar whose retry action calls back into the model.
 * Subclasses supply the model and load the content; the base wires the views in onViewCreated and
 * subscribes to the model in onStart.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.pelsarix.statushandler.NoErrorThrowable
import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyTextAndVisibility
import com.veldevo.platincoins.common.extension.withInsets
import com.veldevo.platincoins.views.NoRedirectWebViewClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.webkit.WebView
import timber.log.Timber

abstract class BaseWebFragment : Fragment() {

    /**
     * Views are looked up from the inflated layout on first access, so none of them may be read
     * before onCreateView has returned.
     */
    protected val rootView: View by bindView(R.id.web_root)
    protected val webView: WebView by bindView(R.id.web_content)
    private val webProgress: ProgressBar by bindView(R.id.web_progress)
    /**
     * Assigned in onViewCreated, which runs before onStart, so the error subscription can always
     * reach it.
     */
    private lateinit var snackbar: Snackbar

    /**
     * Subscriptions scoped here are disposed at ON_STOP and recreated in onStart, so status and
     * error updates are handled only while the fragment is started.
     */
    private val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)
    }

    /**
     * Only status, throwable and retry are used here; each subclass decides which model backs
     * them.
     */
    abstract val viewModel: SimpleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_web, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.webViewClient = NoRedirectWebViewClient(requireActivity())
        webView.settings.javaScriptEnabled = true

        // Created with empty text and no timeout; the error subscription fills in the message, and
        // the snackbar stays up until a NoErrorThrowable dismisses it.
        snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE).withInsets()
            .setAction(R.string.retry) {
                viewModel.retry()
            }
            .setActionTextColor(ContextCompat.getColor(context!!, R.color.colorWindow))
    }

    override fun onStart() {
        super.onStart()

        viewModel.status
            .map { it.isWorking }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { status ->
                    Timber.d("progress, result: $status")
                    // For example, isWorking true shows the spinner and hides the page, and false
                    // does the reverse, so exactly one of the two is visible.
                    webProgress.visibility = if (status) View.VISIBLE else View.GONE
                    webView.visibility = if (status) View.GONE else View.VISIBLE
                },
                { t ->
                    Timber.e(t, "onError progress")
                }
            )

        viewModel.throwable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { throwable ->
                    Timber.d("error, result: $throwable")
                    // NoErrorThrowable acts as the cleared-error signal; any other throwable shows
                    // the generic error text rather than its own message.
                    when (throwable) {
                        is NoErrorThrowable -> snackbar.dismiss()
                        else -> snackbar.applyTextAndVisibility(getString(R.string.default_error))
                    }
                },
                { t ->
                    Timber.e(t, "onError error")
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this fragment's cached view bindings so a recreated view is bound afresh instead
        // of pointing at the destroyed one.
        KotterKnife.reset(this)
    }
}

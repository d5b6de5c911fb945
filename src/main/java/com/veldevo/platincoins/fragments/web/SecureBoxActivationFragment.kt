/*
 * Shows a web page whose address comes from a secure box activation view model built from
 * ActivationData in the fragment's arguments. create stores the data in the arguments, and the
 * view model factory reads it back lazily on first access. onViewCreated subscribes to
 * activationUrl and loads each emitted URL into the inherited webView. The same view model
 * instance is handed to the base class through the viewModel override.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.withArgs
import com.veldevo.platincoins.model.securebox.ActivationData
import com.veldevo.platincoins.viewmodel.SecureBoxActivationViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SecureBoxActivationFragment : BaseWebFragment() {

    /**
     * The factory runs only on first access, so the arguments must already be set by then. If
     * extractArg yields null, for example because arguments is null, creation fails with
     * IllegalStateException.
     */
    private val secureBoxViewModel: SecureBoxActivationViewModel by viewModels {
        SecureBoxActivationViewModel.factory(
            arguments?.extractArg(ARG_ACTIVATION_DATA, ActivationData::class.java, null)
                ?: throw IllegalStateException("Cannot read value for '$ARG_ACTIVATION_DATA' if no extras have been set"))
    }
    
    /**
     * Returns the lazily created instance, so the base class and this fragment share one view
     * model.
     */
    override val viewModel: SimpleViewModel get() {
        return secureBoxViewModel
    }

    /**
     * Subscriptions are tied to the view's lifecycle and disposed at its ON_DESTROY.
     */
    private val scopeProvider get() = AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.applyInsetsToPaddingExceptTop()

        // The URL is produced on the io scheduler and delivered on the main thread, because
        // WebView.loadUrl must run on the UI thread. Errors are only logged, so the page stays
        // unloaded.
        secureBoxViewModel.activationUrl
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe({
                Timber.d("dashboardUrl, result: $it")

                webView.loadUrl(it)
            }, {
                Timber.e(it, "onError dashboardUrl")
            })
    }


    companion object {
        @JvmField
        val TAG: String = SecureBoxActivationFragment::class.java.simpleName

        /**
         * The same key string is used by create, by the factory above and by
         * SecureBoxActivationFragmentArgs.
         */
        private const val ARG_ACTIVATION_DATA = "ACTIVATION_DATA"

        @JvmStatic
        fun create(activationData: ActivationData): SecureBoxActivationFragment {
            return SecureBoxActivationFragment().withArgs(ARG_ACTIVATION_DATA to activationData)
        }
    }
}

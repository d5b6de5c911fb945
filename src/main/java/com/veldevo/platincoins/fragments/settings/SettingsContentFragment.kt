/*
 * Hosts the settings preference list as a child fragment and acts on its callbacks. In onStart it
 * subscribes to the view model's status and throwable streams, which drive a progress bar and an
 * error snackbar on the main thread. Those subscriptions end at onStop and are made again on the
 * next start. Change password, export and tutorial navigate straight away. Import and delete first
 * show a confirmation dialog, then delete the wallet through the view model and navigate to the
 * initial screen once that completes.
 */
package com.veldevo.platincoins.fragments.settings

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import by.pelsarix.statushandler.NoErrorThrowable
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyTextAndVisibility
import com.veldevo.platincoins.common.extension.withInsets
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.fragments.preferences.SettingsFragment
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.viewmodel.SettingsViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SettingsContentFragment : BaseFragmentToolbar(), SettingsFragment.Callback {

    companion object {
        val TAG = SettingsContentFragment::class.java.simpleName
        fun create(): SettingsContentFragment = SettingsContentFragment()
    }

    /**
     * Scoped to this fragment and built by the view model's own factory, so it survives
     * configuration changes along with the fragment.
     */
    private val settingsViewModel by viewModels<SettingsViewModel> { SettingsViewModel.factory() }

    private val progressView by bindView<ProgressBar>(R.id.settings_content_progress)
    private val rootView by bindView<View>(R.id.settings_root)
    /**
     * Assigned in onPostViewCreated. If the throwable stream emits before then, accessing it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var snackbar: Snackbar


    override fun getLayoutId(): Int =
        R.layout.fragment_settings_content

    /**
     * Tied to ON_STOP, so the streams subscribed in onStart are disposed on each stop and
     * resubscribed on the next start, never stacking duplicates.
     */
    override val scopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP) }
    /**
     * Tied to ON_DESTROY so that wallet deletion keeps running, and still navigates, if the
     * fragment stops while it is in flight.
     */
    private val onDestroyScopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on first creation. After recreation the child fragment manager restores the tagged
        // child itself, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.settings_content, SettingsFragment.create(), SettingsFragment.TAG)
                    .commit()
        }

        // create the snackbar
        snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE).withInsets()
    }

    override fun onStart() {
        super.onStart()
        // subscriptions
        settingsViewModel.status
                .map { it.isWorking }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(scopeProvider)
                .subscribe({ result ->
                    Timber.d("progress, result: $result")
                    // Maps isWorking directly, so true shows the bar and false removes it from the
                    // layout.
                    progressView.visibility = if (result) View.VISIBLE else View.GONE
                }, { error ->
                    Timber.e(error, "onError progress")
                })
        settingsViewModel.throwable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(scopeProvider)
                .subscribe({ result ->
                    Timber.d("error, result: $result")
                    // A NoErrorThrowable clears any shown error. Every other throwable shows the
                    // same default_error text, whatever its own message.
                    when (result) {
                        is NoErrorThrowable -> snackbar.dismiss()
                        else -> snackbar.applyTextAndVisibility(getString(R.string.default_error))
                    }
                }, { error ->
                    Timber.e(error, "onError error")
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the bound views so the next view inflation binds fresh ones instead of the views
        // of the destroyed layout.
        KotterKnife.reset(this)
    }


    /**
     * Plain callbacks from the preference list: each one builds a generated direction and
     * navigates with no extra arguments.
     */
    override fun changePassword() {
        val directions = SettingsContentFragmentDirections.toChangePasswordScreen()
        findNavController().navigate(directions)
    }

    override fun exportWallet() {
        val directions = SettingsContentFragmentDirections.toCreateTransportPin()
        findNavController().navigate(directions)
    }

    override fun importWallet() {
        // The wallet is deleted only inside the dialog callback. After it completes, the app
        // navigates to the initial screen with true. Deletion errors are only logged, and no
        // navigation happens.
        DialogUtil.openDialogSingleChoiceAsync(context, R.string.app_name, getString(R.string.import_wallet_dialog_message), R.string.bt_continue, R.string.lbl_back, { _, _ ->
            settingsViewModel.deleteWallet()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(onDestroyScopeProvider)
                    .subscribe({
                        Timber.d("importWallet, result")
                        val directions = SettingsContentFragmentDirections.toInitial(true)
                        findNavController().navigate(directions)
                    }, { error ->
                        Timber.e(error, "onError importWallet")
                    })
        })
    }

    override fun deleteWallet() {
        DialogUtil.openDialogSingleChoiceAsync(context, R.string.app_name, getString(R.string.pref_delete_plc_wallet_dialog), R.string.bt_continue, R.string.lbl_back, { _, _ ->
            settingsViewModel.deleteWallet()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(onDestroyScopeProvider)
                    .subscribe({
                        Timber.d("deleteWallet, result")
                        // Same deletion as importWallet, but toInitial is called with its default
                        // argument instead of true.
                        val directions = SettingsContentFragmentDirections.toInitial()
                        findNavController().navigate(directions)
                    }, { error ->
                        Timber.e(error, "onError deleteWallet")
                    })
        })
    }

    /**
     * Like changePassword and exportWallet, this navigates straight away with no confirmation or
     * view model call.
     */
    override fun openTutorialScreen() {
        val directions = SettingsContentFragmentDirections.toTutorialScreen()
        findNavController().navigate(directions)
    }
}

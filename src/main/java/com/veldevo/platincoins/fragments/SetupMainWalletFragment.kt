/*
 * Lets the user either bind the stored wallet as the main wallet or drop it and import another.
 * Accept reads the two radio buttons. "Yes" starts registration with an overlay shown. On
 * completion a dialog activity opens, and its positive result comes back through onActivityResult
 * to leave the screen. "No" confirms and then deletes the wallet before going to the initial
 * screen. Click streams end with the view lifecycle, while the registration and delete calls end
 * only at the fragment's ON_DESTROY.
 */
package com.veldevo.platincoins.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.view.clicks
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.dialog.DialogHelper
import com.veldevo.platincoins.activities.farm.dialog.view.Dialog
import com.veldevo.platincoins.activities.farm.dialog.view.DialogAction
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.farm.FarmUsecaseImpl
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SetupMainWalletFragment : BaseFragment() {
    private val disposable = CompositeDisposable()

    /**
     * Tied to the fragment itself, not its view, so network work keeps running across a view
     * rebuild until the fragment is destroyed.
     */
    private val onDestroyScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private lateinit var acceptClicks: Observable<Unit>
    private lateinit var cancelClicks: Observable<Unit>

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        cancelClicks = requireView().findViewById<Button>(R.id.setupPlcFarmCancelButton).clicks()

        acceptClicks = requireView().findViewById<Button>(R.id.setupPlcFarmButton).clicks()

        // Built once for each view, so clicks from an old view stop when that view is destroyed.
        val viewScopeProvider = AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        disposable.addAll(
                acceptClicks
                        .autoDisposable(viewScopeProvider)
                        .subscribe {
                    // If neither option is checked, accept does nothing.
                    when {
                        requireView().findViewById<RadioButton>(R.id.setupPlcFarmYesOption).isChecked -> bindMainWallet()
                        requireView().findViewById<RadioButton>(R.id.setupPlcFarmNoOption).isChecked -> importAnotherWallet()
                    }
                },
                cancelClicks
                        .autoDisposable(viewScopeProvider)
                        .subscribe { findNavController().navigateUp() })
    }

    /**
     * Asks for confirmation first. Only then is the stored wallet deleted off the main thread. On
     * success it goes to the initial screen with newWallet = true. A failed delete shows its
     * message, and the user stays on this screen.
     */
    private fun importAnotherWallet() {
        DialogUtil.openDialogSingleChoiceAsync(
                activity,
                R.string.app_name,
                getString(R.string.import_wallet_dialog_message),
                R.string.bt_continue,
                R.string.lbl_back
        ) { _, _ ->
            WalletRepository(getAppContext())
                    .deleteWallet()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(onDestroyScopeProvider)
                    .subscribe({
                        val direction = SetupMainWalletFragmentDirections.toInitial(true)
                        findNavController().navigate(direction)
                    }, {
                        Toast.makeText(getAppContext(), it.message, Toast.LENGTH_LONG).show()
                    })
        }
    }

    /**
     * Shows the overlay and spinner before the request. Both the error and completion paths hide
     * them again.
     */
    private fun bindMainWallet() {
        requireView().findViewById<FrameLayout>(R.id.auth_overlay)?.visible()
        requireView().findViewById<ProgressBar>(R.id.auth_progress)?.visible()

        // Only the error and completion handlers act; any emitted items are ignored.
        disposable.add(FarmUsecaseImpl()
            .registerWalletV3()
            .autoDisposable(onDestroyScopeProvider)
            .subscribe({ }, {
                // A blocked account clears the cached profile and login data before going to the
                // blocked screen, so no stale session remains.
                if (it is NetworkException.UserBlockedException) {
                    UserProfileRepository().deleteCachedUserProfileData()
                    SharedPreferencesUtil.clearLoginData()
                    findNavController().navigate(GraphHomeDirections.toAccountBlocked())
                } else {
                    // Any other failure shows its message and leaves this screen.
                    Toast.makeText(getAppContext(), it.message, Toast.LENGTH_LONG).show()
                    findNavController().navigateUp()
                }
                requireView().findViewById<FrameLayout>(R.id.auth_overlay)?.gone()
                requireView().findViewById<ProgressBar>(R.id.auth_progress)?.gone()
            }, {
                requireView().findViewById<FrameLayout>(R.id.auth_overlay)?.gone()
                requireView().findViewById<ProgressBar>(R.id.auth_progress)?.gone()
                // The dialog's answer returns through onActivityResult using MAIN_WALLET_BIND's
                // request code.
                DialogHelper.showPFDialogActivity(this, Dialog.MAIN_WALLET_BIND)
            }))
    }

    /**
     * Leaves the screen only when the result is RESULT_OK, the request code is MAIN_WALLET_BIND's
     * and the action is POSITIVE. Every other result keeps the user here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra or one of another type becomes null, so it never matches POSITIVE.
            val action = data?.getSerializableExtra("dialog_action") as? DialogAction
            when {
                requestCode == Dialog.MAIN_WALLET_BIND.requestCode && action == DialogAction.POSITIVE -> {
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_setup_main_wallet
}

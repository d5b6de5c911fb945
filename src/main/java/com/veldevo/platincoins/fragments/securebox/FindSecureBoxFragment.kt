/*
 * Takes a scanned secure box QR string from the fragment arguments, asks a view model to look the
 * box up, and routes the user by the outcome. The lookup starts once in onCreate and is tied to
 * ON_DESTROY. Success navigates to configuration; failure shows a generic error. While the
 * fragment is started, it also watches the view model's status, throwable and activation streams
 * to toggle a progress view, turn exception types into messages and navigate to activation.
 */
package com.veldevo.platincoins.fragments.securebox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import by.pelsarix.statushandler.NoErrorThrowable
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.withArgs
import com.veldevo.platincoins.model.exception.securebox.ActivationPendingException
import com.veldevo.platincoins.model.exception.securebox.ActivationRejectedException
import com.veldevo.platincoins.model.exception.securebox.IncorrectQrCodeException
import com.veldevo.platincoins.model.exception.securebox.NotFoundException
import com.veldevo.platincoins.model.exception.securebox.ReadConfigException
import com.veldevo.platincoins.viewmodel.securebox.FindSecureBoxViewModel
import com.veldevo.platincoins.views.MessageView
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class FindSecureBoxFragment : Fragment() {

    /**
     * Lazy, so the arguments are read only when the view model is first built. It throws
     * IllegalStateException if the fragment has no arguments or extractArg returns null for the QR
     * key, so the fragment must be built through create.
     */
    private val viewModelFactory by lazy {
        val secureBoxQr = arguments?.extractArg<String>(ARG_SECURE_BOX_QR)
            ?: throw IllegalStateException("Cannot read value for '$ARG_SECURE_BOX_QR' if no extras have been set")
        FindSecureBoxViewModel.factory(secureBoxQr)
    }

    /**
     * The factory is consulted only when no FindSecureBoxViewModel exists yet in this fragment's
     * store, so the QR argument is read at most once per view model.
     */
    private val secureBoxViewModel by viewModels<FindSecureBoxViewModel> { viewModelFactory }
    private val rootView: View by bindView(R.id.fabMenu)
    private val progressView: View by bindView(R.id.find_secure_box_progress)
    private val messageView: MessageView by bindView(R.id.find_secure_box_message)
    /**
     * Subscriptions tied to this provider are disposed at ON_DESTROY, so they outlive stop/start
     * cycles.
     */
    private val onDestroyScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_DESTROY
        )
    }
    /**
     * Subscriptions tied to this provider are disposed at ON_STOP; onStart therefore makes them
     * again each time the fragment becomes visible.
     */
    private val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_STOP
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate with the ON_DESTROY scope, so the lookup runs once per fragment
        // instance rather than again on every onStart. Work runs on the io scheduler and results
        // arrive on the main thread.
        secureBoxViewModel.findSecureBox()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(onDestroyScopeProvider)
            .subscribe(
                {
                    Timber.d("findSecureBox, result: $it")
                    // The lookup result is handed to the configuration destination as its
                    // navigation argument.
                    findNavController().navigate(
                        FindSecureBoxFragmentDirections.toConfiguration(
                            it
                        )
                    )
                },
                {
                    Timber.e("findSecureBox, error: ${it.message}")
                    showMessage(R.drawable.ic_dialog_error, R.string.default_error)
                }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_find_secure_box, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every message shown here has a single confirm button, and pressing it leaves this screen
        // by popping the back stack.
        messageView.setOnConfirmClickListener {
            findNavController().popBackStack()
        }

        rootView.applyInsetsToPaddingExceptTop()
    }

    override fun onStart() {
        super.onStart()

        // Only the isWorking flag of each status is used; true shows the progress view and false
        // hides it.
        secureBoxViewModel.status
            .map { it.isWorking }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("progress, result: $it")
                    progressView.isVisible = it
                },
                {
                    Timber.e(it, "onError progress")
                }
            )

        // Branches are tested top to bottom, so the first matching exception type picks the
        // message. NoErrorThrowable works as a clear signal that hides any message already shown,
        // and any unlisted type falls back to the default error.
        secureBoxViewModel.throwable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("error, result: $it")
                    when (it) {
                        is IncorrectQrCodeException -> {
                            showMessage(R.drawable.ic_dialog_error, R.string.camera_failScan)
                        }
                        is ActivationPendingException -> {
                            showMessage(
                                R.drawable.ic_pending,
                                R.string.secure_box_activation_pending,
                                R.string.secure_box_activation_pending_description
                            )
                        }
                        is ActivationRejectedException -> {
                            showMessage(
                                R.drawable.ic_reject,
                                R.string.secure_box_activation_rejected,
                                R.string.secure_box_activation_rejected_description
                            )
                        }
                        is NotFoundException -> {
                            showMessage(
                                R.drawable.ic_dialog_error,
                                R.string.secure_box_error_unable_connect
                            )
                        }
                        is ReadConfigException -> {
                            showMessage(
                                R.drawable.ic_dialog_error,
                                R.string.secure_box_error_read_config
                            )
                        }
                        is NoErrorThrowable -> {
                            messageView.hideMessage()
                        }
                        else -> {
                            showMessage(R.drawable.ic_dialog_error, R.string.default_error)
                        }
                    }
                },
                {
                    Timber.e(it, "onError error")
                }
            )

        // Each emitted activation value opens the activation screen with that value as its
        // argument.
        secureBoxViewModel.activation
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("activation, result: $it")
                    findNavController().navigate(
                        FindSecureBoxFragmentDirections.toActivation(
                            it
                        )
                    )
                },
                {
                    Timber.e(it, "onError activation")
                }
            )
    }

    /**
     * The ON_STOP subscriptions above touch these views, and they have already been disposed by
     * the time the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drop cached view bindings so they are looked up again for the next view
        KotterKnife.reset(this)
    }


    /**
     * The description defaults to View.NO_ID for messages that only have a title. The confirm
     * button label is always R.string.bt_ok.
     */
    private fun showMessage(
        icon: Int,
        title: Int,
        description: Int = View.NO_ID
    ) = messageView.showMessage(
        icon, title, description, R.string.bt_ok
    )

    companion object {
        // This key is written by create and read by viewModelFactory, so both must use the same
        // constant.
        private const val ARG_SECURE_BOX_QR = "SECURE_BOX_QR"

        const val TAG = "FindSecureBoxFragment"

        // Of the code here, only this builder stores the QR string under ARG_SECURE_BOX_QR, which
        // viewModelFactory needs to avoid throwing.
        @JvmStatic
        fun create(
            qrCode: String
        ): FindSecureBoxFragment = FindSecureBoxFragment().withArgs(
            ARG_SECURE_BOX_QR to qrCode
        )

    }
}

/*
 * Shows and edits the configuration of a secure box reached through a SecureBoxConnection passed
 * in the fragment's arguments. The view model is built from that connection, and its streams drive
 * the screen: the configuration read in onCreate fills the fields, while progress, error and
 * validation state drive the spinner, error message and status icons. Subscriptions made in
 * onCreate last until ON_DESTROY, and those made in onStart end at ON_STOP, so each start
 * re-subscribes without piling up. Node IP edits flow back into the view model through
 * nodeIpSubject, and tapping send asks the view model to write the configuration and shows the
 * outcome as a toast.
 */
package com.veldevo.platincoins.fragments.securebox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import com.jakewharton.rxbinding3.widget.textChanges
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.withArgs
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import com.veldevo.platincoins.model.securebox.SetConfigStatus
import com.veldevo.platincoins.viewmodel.securebox.ConfigurationSecureBoxViewModel
import com.veldevo.platincoins.views.MessageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ConfigurationSecureBoxFragment : Fragment() {
    /**
     * The factory lambda runs only when the view model is first created, here on first access in
     * onCreate. If the arguments or the connection entry are missing, checkNotNull throws
     * IllegalStateException, so the fragment must be built through create.
     */
    private val secureBoxViewModel: ConfigurationSecureBoxViewModel by viewModels {
        val connection = checkNotNull(
                arguments?.extractArg(ARG_SECURE_BOX_CONNECTION, SecureBoxConnection::class.java, null)
        ) {
            "Cannot read value for '$ARG_SECURE_BOX_CONNECTION' if no extras have been set"
        }
        ConfigurationSecureBoxViewModel.factory(connection)
    }

    /**
     * Views are bound lazily by id and only resolve once the layout from onCreateView exists;
     * onDestroyView resets the cache.
     */
    private val scrollView: View by bindView(R.id.scroll)
    private val rootView: View by bindView(R.id.secure_box_root)
    private val secureBoxIpView: TextView by bindView(R.id.secure_box_ip)
    private val secureBoxSerialNumberView: TextView by bindView(R.id.secure_box_serial_text)
    private val secureBoxWalletAddressView: TextView by bindView(R.id.secure_box_current_address_edit)
    private val secureBoxNodeIpView: TextView by bindView(R.id.secure_box_current_node_edit)
    private val sendView: Button by bindView(R.id.bt_send)
    private val walletInfoIconView: ImageView by bindView(R.id.secure_box_current_address_clear)
    private val nodeInfoIconView: ImageView by bindView(R.id.secure_box_current_node_clear)
    private val messageView: MessageView by bindView(R.id.secure_box_message)
    private val progressView: ProgressBar by bindView(R.id.secure_box_progress)

    /**
     * Scope for the one-shot and click subscriptions, disposed when the fragment is destroyed
     * rather than stopped.
     */
    private val onDestroyScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Scope for the subscriptions made in onStart; disposing at ON_STOP pairs each one with a
     * single start.
     */
    private val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the configuration once per fragment instance; it is off the main thread and the
        // result is delivered back on it.
        secureBoxViewModel.configuration
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(onDestroyScopeProvider))
                .subscribe(
                        { box ->
                            Timber.d("getConfiguration, result: $box")
                            secureBoxIpView.text = box.ipAddress
                            secureBoxSerialNumberView.text = box.serialNumber
                            secureBoxWalletAddressView.text = box.walletAddress
                            secureBoxNodeIpView.text = box.nodeIp
                            // The root content is made visible only after a configuration has been
                            // received.
                            rootView.visibility = View.VISIBLE
                        },
                        { error -> Timber.e("getConfiguration, error: ${error.message}") }
                )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_secure_box_configuration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the scroll container by the system insets on all sides but the top.
        scrollView.applyInsetsToPaddingExceptTop()

        sendView.setOnClickListener {
            // Each tap subscribes to a new setConfiguration call; the button is disabled whenever
            // the progress stream reports true.
            secureBoxViewModel.setConfiguration()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(onDestroyScopeProvider))
                    .subscribe(
                            { status ->
                                Timber.d("setConfiguration, result: $status")

                                // Maps the device's reply to a user message, for example
                                // STATUS_NODE_BUSY shows secure_box_node_ip_busy; any status not
                                // listed falls back to default_error.
                                val messageId = when (status) {
                                    SetConfigStatus.STATUS_OK -> R.string.secure_box_updated

                                    SetConfigStatus.STATUS_RSA_INVALID -> R.string.secure_box_invalid_rsa

                                    SetConfigStatus.STATUS_HW_BUTTON -> R.string.secure_box_not_edit_mode

                                    SetConfigStatus.STATUS_NODE_BUSY -> R.string.secure_box_node_ip_busy

                                    SetConfigStatus.STATUS_WALLET_INVALID -> R.string.secure_box_invalid_wk

                                    SetConfigStatus.STATUS_NODE_OFFLINE -> R.string.secure_box_incorrect_node_ip

                                    SetConfigStatus.STATUS_EMPTY_NODE_IP -> R.string.secure_box_error_empty_node_ip

                                    SetConfigStatus.STATUS_ERR_TRY_IN_10_MINUTES -> R.string.secure_box_err_try_in_10_minutes
                                    else -> R.string.default_error
                                }

                                // Failures of the call itself are only logged; no toast is shown
                                // for them.
                                Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
                            },
                            { error -> Timber.e("setConfiguration, error: ${error.message}") })
        }

        // Confirming the message leaves this screen by popping the navigation back stack.
        messageView.setOnConfirmClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onStart() {
        super.onStart()

        // skipInitialValue keeps the text already in the field from being sent on subscribe, so
        // only user edits reach the view model.
        secureBoxNodeIpView.textChanges()
                .skipInitialValue()
                .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .distinctUntilChanged()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(secureBoxViewModel.nodeIpSubject)

        // While progress is true the spinner shows and send is disabled; false hides the spinner
        // and re-enables send.
        secureBoxViewModel.progress
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                        { progress ->
                            Timber.d("getProgress, result: $progress")
                            progressView.visibility = if (progress) View.VISIBLE else View.GONE
                            sendView.isEnabled = !progress
                        },
                        { error -> Timber.e("getProgress, error: ${error.message}") })

        secureBoxViewModel.error
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                        { error ->
                            Timber.d("getError, result: $error")
                            // True shows the read-config error with an OK button; false hides any
                            // message currently shown.
                            if (error) {
                                messageView.showMessage(
                                        R.drawable.ic_dialog_error,
                                        R.string.secure_box_error_read_config,
                                        -1,
                                        R.string.bt_ok
                                )
                            } else {
                                messageView.hideMessage()
                            }
                        },
                        { error -> Timber.e("getError, error: ${error.message}") })

        secureBoxViewModel.walletValidation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                        { status ->
                            Timber.d("getWalletValidation, result: $status")
                            // VALID shows a check icon, INVALID a clear icon, and any other state
                            // hides the wallet icon.
                            when (status) {
                                ConfigurationSecureBoxViewModel.Validation.VALID -> {
                                    walletInfoIconView.visibility = View.VISIBLE
                                    walletInfoIconView.setImageResource(R.drawable.ic_correct)
                                }
                                ConfigurationSecureBoxViewModel.Validation.INVALID -> {
                                    walletInfoIconView.visibility = View.VISIBLE
                                    walletInfoIconView.setImageResource(R.drawable.ic_clear)
                                }
                                else -> walletInfoIconView.visibility = View.GONE
                            }
                        },
                        { error -> Timber.e("getWalletValidation, error: ${error.message}") }
                )

        secureBoxViewModel.nodeIpValidation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                        { status ->
                            Timber.d("getNodeIpValidation, result: $status")
                            // Same mapping as the wallet icon, applied to the node IP status icon.
                            when (status) {
                                ConfigurationSecureBoxViewModel.Validation.VALID -> {
                                    nodeInfoIconView.visibility = View.VISIBLE
                                    nodeInfoIconView.setImageResource(R.drawable.ic_correct)
                                }
                                ConfigurationSecureBoxViewModel.Validation.INVALID -> {
                                    nodeInfoIconView.visibility = View.VISIBLE
                                    nodeInfoIconView.setImageResource(R.drawable.ic_clear)
                                }
                                else -> nodeInfoIconView.visibility = View.GONE
                            }
                        },
                        { error -> Timber.e("getNodeIpValidation, error: ${error.message}") }
                )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cached view bindings so a recreated view binds its own views instead of ones
        // from the old layout.
        KotterKnife.reset(this)
    }

    companion object {
        @JvmField
        val TAG: String = ConfigurationSecureBoxViewModel::class.java.simpleName

        private const val ARG_SECURE_BOX_CONNECTION = "SECURE_BOX_CONNECTION"

        /**
         * Entry point for building the fragment; it stores the connection under the argument key
         * that the view model factory reads.
         */
        @JvmStatic
        fun create(connection: SecureBoxConnection): ConfigurationSecureBoxFragment {
            return ConfigurationSecureBoxFragment().withArgs(
                    ARG_SECURE_BOX_CONNECTION to connection
            )
        }

    }

}

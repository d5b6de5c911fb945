/*
 * Hosts the vending screen. A Dagger-injected VendingPresenter drives it through the VendingView
 * methods, which either swap the child fragment in the content container or show a one-shot
 * message. The child fragments report back through the BleStateCallback and PaymentCallback
 * methods, and the fragment forwards those to the presenter. From onStart to onStop it holds a
 * binding to BleGattService (on API 23 and above) and keeps the presenter attached; the presenter
 * learns that the service is up through onBleServiceStarted. The wallet address travels in the
 * fragment arguments, written by create and read back by extractWalletAddress.
 */
package com.veldevo.platincoins.activities.vending

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.vending.blestate.BleStateCallback
import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment
import com.veldevo.platincoins.activities.vending.instruction.InstructionFragment
import com.veldevo.platincoins.activities.vending.payment.PaymentCallback
import com.veldevo.platincoins.activities.vending.payment.PaymentFragment
import com.veldevo.platincoins.ble.BleGattService
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.withArgs
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.views.MessageView

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject
import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

class VendingFragment : Fragment(), VendingView, BleStateCallback, PaymentCallback, HasAndroidInjector {

    companion object {
        const val TAG = "VendingFragment"

        /**
         * Bundle key shared by create and extractWalletAddress; VendingFragmentArgs uses the same
         * literal key.
         */
        const val ARG_WALLET_ADDRESS = "WALLET_ADDRESS"

        /**
         * Builds a fragment whose arguments hold walletAddress under ARG_WALLET_ADDRESS, which is
         * the only argument extractWalletAddress needs.
         */
        @JvmStatic
        fun create(walletAddress: String) = VendingFragment().withArgs(
            ARG_WALLET_ADDRESS to walletAddress
        )
    }

    /**
     * Returned by androidInjector, so child fragments injected with Dagger Android get their
     * injectors through this fragment.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: VendingPresenter

    /**
     * One connection object serves every bind and unbind, since unbindService must receive the
     * same instance that bindService got.
     */
    private val bleServiceConnection = BleServiceConnection()
    private val rootView by bindView<View>(R.id.vending_root_view)
    private val messageView by bindView<MessageView>(R.id.vending_message)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so presenter and fragmentInjector are set before
        // onStart or any child fragment's injection reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vending, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.applyInsetsToPaddingExceptTop()
    }

    override fun onStart() {
        super.onStart()
        // Binding and unbinding sit behind the same API 23 check, so on older versions the service
        // is never bound here and onBleServiceStarted is never triggered from this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(context, BleGattService::class.java)
            // BIND_AUTO_CREATE starts the service if needed. The call returns before the
            // connection exists, so presenter.onViewAttach below runs before onServiceConnected.
            context?.bindService(
                intent,
                bleServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        presenter.onViewAttach()
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Mirrors the bind in onStart; the presenter is detached only after the service
            // binding is released.
            context?.unbindService(bleServiceConnection)
        }

        presenter.onViewDetach()
    }

    override fun showInstructions() {
        showFragment(InstructionFragment.newInstance())
    }

    override fun showConfirmPayment(walletAddress: String, amount: Double) {
        showFragment(PaymentFragment.newInstance(walletAddress, amount))
    }

    override fun showBleState() {
        showFragment(BleStateFragment.newInstance())
    }

    /**
     * Each message method picks an icon and a title. Passing true makes the OK button leave this
     * screen; passing false sends the user back to the transactions root.
     */
    override fun showConnectionError() {
        showMessage(
            R.drawable.ic_bluetooth_error,
            R.string.message_ble_connection_error,
            true
        )
    }

    override fun showPaymentTimeoutError() {
        showMessage(
            R.drawable.ic_dialog_error,
            R.string.message_ble_payment_timeout_error,
            true
        )
    }

    override fun showMalfunctioningError() {
        showMessage(
            R.drawable.ic_bluetooth_error,
            R.string.message_ble_malfunctioning_error,
            true
        )
    }

    override fun showNotReadyError() {
        showMessage(
            R.drawable.ic_bluetooth_error,
            R.string.message_ble_not_ready_error,
            true
        )
    }

    override fun showNotSupported() {
        showMessage(
            R.drawable.ic_bluetooth_error,
            R.string.ble_state_not_supported,
            true
        )
    }

    override fun showError() {
        showMessage(
            R.drawable.ic_dialog_error,
            R.string.system_error,
            true
        )
    }

    override fun showPaymentSuccess() {
        showMessage(
            R.drawable.ic_dialog_success,
            R.string.payment_success,
            false
        )
    }

    /**
     * The only message with a description line, so it calls the four-argument showMessage
     * directly.
     */
    override fun showNotEnoughMoney() {
        showMessage(
            R.drawable.ic_dialog_error,
            R.string.payment_error,
            R.string.no_money,
            false
        )
    }

    override fun showPaymentError() {
        showMessage(
            R.drawable.ic_dialog_error,
            R.string.payment_error,
            true
        )
    }

    override fun showConfirmationError() {
        showMessage(
            R.drawable.ic_dialog_error,
            R.string.confirmation_error,
            false
        )
    }

    /**
     * Removes whatever child sits in the content container; does nothing when the container is
     * already empty.
     */
    override fun hideContent() {
        childFragmentManager.findFragmentById(R.id.vending_content)?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    /**
     * The child-fragment callbacks below have no logic of their own and hand each event to the
     * presenter.
     */
    override fun onViewReadyToConnect() {
        presenter.onViewReadyToConnect()
    }

    override fun paymentSuccess() {
        presenter.onPaymentSuccess()
    }

    override fun paymentError() {
        presenter.onPaymentError()
    }

    override fun notEnoughMoney() {
        presenter.onNotEnoughMoney()
    }

    /**
     * The only callback the fragment handles itself: it shows a short toast and does not call the
     * presenter.
     */
    override fun noInternetConnection() {
        Toast.makeText(context, R.string.network_connection_no, Toast.LENGTH_SHORT).show()
    }

    private fun showFragment(fragment: Fragment) {
        val oldFragment = childFragmentManager.findFragmentById(R.id.vending_content)

        // Class names are compared so that asking again for the screen already shown, such as two
        // showBleState calls in a row, keeps the current child instead of replacing it with a
        // fresh instance.
        if (oldFragment?.javaClass?.name != fragment.javaClass.name) {
            childFragmentManager.beginTransaction()
                .replace(R.id.vending_content, fragment)
                .commit()
        }
    }

    override fun showProgress() {
        DialogUtil.openDialogSimpleProgressSync(
            activity,
            resources.getString(R.string.app_name),
            getString(R.string.instruction_connecting_dialog_message)
        )
    }

    override fun hideProgress() {
        DialogUtil.hideDialog()
    }

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector

    private fun showMessage(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        exitScreen: Boolean
    ) {
        // Title-only messages pass -1 as the description resource.
        showMessage(icon, title, -1, exitScreen)
    }

    private fun showMessage(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes description: Int,
        exitScreen: Boolean
    ) {
        // While a message is visible, later calls are dropped, so the first message keeps its text
        // and its confirm action.
        if (messageView.visibility == View.VISIBLE) return
        messageView.showMessage(icon, title, description, R.string.bt_ok)
        messageView.setOnConfirmClickListener {
            if (exitScreen) {
                // popBackStack leaves this screen for the previous destination.
                findNavController().popBackStack()
            } else {
                // Pops every destination above root_transactions; false keeps root_transactions
                // itself on the stack.
                findNavController().popBackStack(R.id.root_transactions, false)
            }
        }
    }

    private inner class BleServiceConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Tells the presenter once the binding to BleGattService is established; a disconnect
            // is not passed on.
            presenter.onBleServiceStarted()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    /**
     * Throws IllegalStateException when there are no arguments or extractArg yields null for the
     * key. The value carries the WalletAddress qualifier.
     */
    @WalletAddress
    fun extractWalletAddress(): String =
        arguments?.extractArg(ARG_WALLET_ADDRESS, String::class.java, null)
            ?: throw IllegalStateException("Cannot read value for '$ARG_WALLET_ADDRESS' if no extras have been set")

    /**
     * Qualifier from javax.inject, kept at runtime, that marks the wallet address string.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    @MustBeDocumented
    annotation class WalletAddress
}

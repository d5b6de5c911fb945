/*
 * Drives the vending screen through connecting to a machine over Bluetooth and paying for a
 * purchase. The view-ready and service-start calls each set a flag, and connect posts a request
 * event carrying the wallet address on the default EventBus only once both flags are set. Replies
 * come back as connection, amount and transaction events on the main thread. Each reply clears the
 * matching timeout posted on the handler and tells the view what to show. The presenter is
 * registered with the bus from onViewAttach to onViewDetach, so it receives no events outside that
 * window.
 */
package com.veldevo.platincoins.activities.vending;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import com.veldevo.platincoins.events.ble.VendingMachineAmountChangedEvent;
import com.veldevo.platincoins.events.ble.VendingMachineConnectionChangedEvent;
import com.veldevo.platincoins.events.ble.VendingMachineRequestEvent;
import com.veldevo.platincoins.events.ble.VendingMachineTransactionResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VendingPresenterImpl implements VendingPresenter {
    /**
     * In milliseconds: 30 s for the machine to answer a connection request, 60 s for it to confirm
     * a payment.
     */
    private static final long TIMEOUT_CONNECTION = 30000;
    private static final long TIMEOUT_CONFIRMATION = 60000;

    /**
     * Handler() binds to the looper of the thread that builds the presenter, and the timeout
     * runnables run there.
     */
    private final Handler handler = new Handler();
    private final VendingView vendingView;
    private final BluetoothAdapter bluetoothAdapter;
    private final String walletAddress;

    /**
     * isViewReady and isServiceStarted are the two preconditions for connect, and
     * isConnectionInProgress blocks a second request while one is pending.
     */
    private boolean isViewReady;
    private boolean isServiceStarted;
    private boolean isConnectionInProgress;
    /**
     * wasPayed picks which error a failed transaction shows, and hasAmount holds back the
     * instructions once the machine has sent an amount.
     */
    private boolean wasPayed;
    private boolean hasAmount;

    /**
     * Runs if no connection event arrives within TIMEOUT_CONNECTION. Clearing the in-progress flag
     * lets a later ready or service-start call try again.
     */
    private final Runnable timeoutConnectionRunnable = new Runnable() {
        @Override
        public void run() {
            isConnectionInProgress = false;
            vendingView.hideProgress();
            vendingView.showConnectionError();
        }
    };

    /**
     * Runs if no transaction result arrives within TIMEOUT_CONFIRMATION after onPaymentSuccess.
     */
    private final Runnable timeoutConfirmationRunnable = new Runnable() {
        @Override
        public void run() {
            vendingView.hideProgress();
            vendingView.showConfirmationError();
        }
    };

    public VendingPresenterImpl(VendingView vendingView, String walletAddress, BluetoothAdapter bluetoothAdapter) {
        this.vendingView = vendingView;
        this.walletAddress = walletAddress;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onViewAttach() {
        EventBus.getDefault().register(this);
        // A null adapter is reported as unsupported instead of showing the Bluetooth-state screen.
        if (bluetoothAdapter == null) {
            vendingView.showNotSupported();
        } else {
            vendingView.showBleState();
        }
    }

    @Override
    public void onViewDetach() {
        EventBus.getDefault().unregister(this);
        // Removing the pending timeouts stops them from touching the view after it is gone. The
        // reset flags mean the next attach must report both view readiness and service start again
        // before connecting.
        handler.removeCallbacks(timeoutConnectionRunnable);
        handler.removeCallbacks(timeoutConfirmationRunnable);
        vendingView.hideProgress();
        isViewReady = false;
        isServiceStarted = false;
        isConnectionInProgress = false;
    }

    @Override
    public void onViewReadyToConnect() {
        isViewReady = true;
        vendingView.hideContent();
        // This call or onBleServiceStarted can arrive second, and whichever finds the other flag
        // already set starts the connection. For example, if the service started first, this call
        // triggers connect.
        if (isServiceStarted && !isConnectionInProgress) {
            connect();
        }
    }

    @Override
    public void onBleServiceStarted() {
        isServiceStarted = true;
        if (isViewReady && !isConnectionInProgress) {
            connect();
        }
    }

    @Override
    public void onPaymentSuccess() {
        wasPayed = true;
        handler.removeCallbacks(timeoutConfirmationRunnable);
        handler.postDelayed(timeoutConfirmationRunnable, TIMEOUT_CONFIRMATION);
    }

    @Override
    public void onPaymentError() {
        vendingView.showPaymentError();
    }

    @Override
    public void onNotEnoughMoney() {
        vendingView.showNotEnoughMoney();
    }

    private void connect() {
        isConnectionInProgress = true;
        vendingView.showProgress();
        EventBus.getDefault().post(new VendingMachineRequestEvent(walletAddress));
        // A new request drops any pending confirmation timeout and restarts the connection
        // timeout, so only one connection timer is pending at a time.
        handler.removeCallbacks(timeoutConfirmationRunnable);
        handler.removeCallbacks(timeoutConnectionRunnable);
        handler.postDelayed(timeoutConnectionRunnable, TIMEOUT_CONNECTION);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVendingMachineConnectionChanged(VendingMachineConnectionChangedEvent event) {
        isConnectionInProgress = false;
        handler.removeCallbacks(timeoutConnectionRunnable);
        vendingView.hideProgress();
        // Ready with no amount yet shows the instructions; if an amount has already arrived, the
        // confirm-payment prompt stays up.
        if (event.isReady()) {
            if (!hasAmount) {
                vendingView.showInstructions();
            }
        } else {
            // The reason is read only when the machine is not ready, and any reason other than the
            // two listed shows a connection error.
            switch (event.getReason()) {
                case STATE_MALFUNCTIONING:
                    vendingView.showMalfunctioningError();
                    break;

                case STATE_NOT_READY:
                    vendingView.showNotReadyError();
                    break;

                default:
                    vendingView.showConnectionError();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVendingMachineTransactionChanged(VendingMachineTransactionResultEvent event) {
        handler.removeCallbacks(timeoutConfirmationRunnable);
        vendingView.hideProgress();
        if (event.isSuccess()) {
            EventBus.getDefault().post(new VendingMachineRequestEvent(null));
            vendingView.showPaymentSuccess();
        } else {
            // A failure after onPaymentSuccess means the payment was sent but not confirmed;
            // before that point it is shown as a payment timeout.
            if (wasPayed) {
                vendingView.showConfirmationError();
            } else {
                vendingView.showPaymentTimeoutError();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVendingMachineAmountChanged(VendingMachineAmountChangedEvent event) {
        double amount = event.getAmount();
        // Only a positive amount opens the payment confirmation; zero or a negative amount shows a
        // generic error.
        if (amount > 0) {
            hasAmount = true;
            vendingView.showConfirmPayment(walletAddress, amount);
        } else {
            vendingView.showError();
        }
    }
}

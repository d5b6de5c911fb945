package com.veldevo.platincoins.activities.vending.payment;

import android.content.Context;

import com.veldevo.platincoins.events.statusResponse.OnStatusError;
import com.veldevo.platincoins.events.statusResponse.OnStatusTimeOut;
import com.veldevo.platincoins.events.statusResponse.send.SendSuccessful;
import com.veldevo.platincoins.model.Commission;
import com.veldevo.platincoins.rest.TransactionRestHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns transaction bus events into PaymentView outcomes. The fragment registers it on EventBus
 * only while started.
 */
public class PaymentPresenterImpl implements PaymentPresenter {

    private final PaymentView paymentView;
    private final String wallet;
    private double amount;
    private final Commission commission = new Commission();


    private final Context context;

    public PaymentPresenterImpl(Context context, PaymentView paymentView,
                                String wallet, double amount) {
        this.context = context;
        this.paymentView = paymentView;
        this.wallet = wallet;
        this.amount = amount;
    }

    @Override
    public void onViewAttached() {
        showTotalAmount();
    }

    @Override
    public void onCancelPayment() {
        paymentView.cancelPayment();
    }

    @Override
    public void onDestroy() {
        // Clears TransactionRestHandler state when the fragment is destroyed, whatever the outcome
        // was.
        TransactionRestHandler.clear();
    }

    @Override
    public void onDoPayment() {
    }

    private void showTotalAmount() {
    }

    /**
     * Bus handlers run on the main thread, so they may touch the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccessful(SendSuccessful events) {
        TransactionRestHandler.clear();
        paymentView.paymentSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusError(OnStatusError e) {
        // Only events whose request code is 7 are handled. Others are ignored.
        if (e.getRequest() == 7) {
            TransactionRestHandler.clear();
            paymentView.hideProgress();
            paymentView.paymentError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusTimeout(OnStatusTimeOut timeOut) {
        // Same request filter as onStatusError. A timeout is reported as a payment error.
        if (timeOut.getRequest() == 7) {
            TransactionRestHandler.clear();
            paymentView.hideProgress();
            paymentView.paymentError();
        }
    }
}

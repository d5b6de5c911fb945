/*
 * Drives a payment of a fixed amount to a fixed wallet. On attach it sets up the commission and
 * shows the amount plus commission; on pay it sends the transaction on an io thread and maps the
 * result or the error type to a view outcome. Completion can also arrive as EventBus events on the
 * main thread, which clear TransactionRestHandler before reporting. The commission object is
 * shared between the display and the send, so onViewAttached must run before onDoPayment.
 */
package com.veldevo.platincoins.activities.vending.payment;

import android.content.Context;

import com.veldevo.platincoins.data.repository.SendRepository;
import com.veldevo.platincoins.domain.FeeMode;
import com.veldevo.platincoins.events.statusResponse.OnStatusError;
import com.veldevo.platincoins.events.statusResponse.OnStatusTimeOut;
import com.veldevo.platincoins.events.statusResponse.send.SendSuccessful;
import com.veldevo.platincoins.model.Commission;
import com.veldevo.platincoins.rest.TransactionRestHandler;
import com.veldevo.platincoins.rest.v3.NetworkException;
import com.veldevo.platincoins.utils.DigitsUtils;
import com.veldevo.platincoins.utils.VerificationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentPresenterImpl implements PaymentPresenter {

    private final PaymentView paymentView;
    private final String wallet;
    private double amount;
    /**
     * Configured in showTotalAmount and passed unchanged to sendTransaction, so the fee shown is
     * the fee sent.
     */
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
        // Called from the fragment's onDestroy, so the handler is cleared even when no status
        // event arrived.
        TransactionRestHandler.clear();
    }

    /**
     * Sends the amount to the machine's wallet as the send screen does. On success the progress
     * stays up until the machine reports its result.
     */
    @Override
    public void onDoPayment() {
        paymentView.showProgress();
        new SendRepository().sendTransaction(wallet, amount, commission)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> paymentView.paymentSuccess(), error -> {
                    paymentView.hideProgress();
                    // NotEnoughMoneyException and ConnectionErrorException each get their own view
                    // call, and any other error becomes paymentError. The progress is hidden first
                    // in every case.
                    if (error instanceof NetworkException.NotEnoughMoneyException) {
                        paymentView.notEnoughMoney();
                    } else if (error instanceof NetworkException.ConnectionErrorException) {
                        paymentView.noInternetConnection();
                    } else {
                        paymentView.paymentError();
                    }
                });
    }

    /**
     * The payer bears the minimum commission, so the total is the amount plus that commission.
     */
    private void showTotalAmount() {
        commission.setFeeMode(FeeMode.OUR);
        commission.setValue(VerificationUtils.COMMISSION_MIN_VALUE);
        // With an amount of 10 and a commission input value of 0.1, the view gets
        // DigitsUtils.add(10, 0.1), computed by that helper rather than by plain double addition.
        paymentView.showTotalAmount(DigitsUtils.add(amount, commission.getInputValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccessful(SendSuccessful events) {
        TransactionRestHandler.clear();
        paymentView.paymentSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusError(OnStatusError e) {
        // Only events whose request is 7 are acted on; others reaching this subscriber are left
        // alone.
        if (e.getRequest() == 7) {
            TransactionRestHandler.clear();
            paymentView.hideProgress();
            paymentView.paymentError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusTimeout(OnStatusTimeOut timeOut) {
        // Uses the same request filter as onStatusError, and a timeout reaches the user as a
        // payment error.
        if (timeOut.getRequest() == 7) {
            TransactionRestHandler.clear();
            paymentView.hideProgress();
            paymentView.paymentError();
        }
    }
}

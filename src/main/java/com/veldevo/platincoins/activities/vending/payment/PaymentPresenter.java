/*
 * Actions the payment screen forwards to its presenter: setup, teardown, pay and cancel.
 */
package com.veldevo.platincoins.activities.vending.payment;

public interface PaymentPresenter {
    void onViewAttached();

    void onDestroy();

    void onDoPayment();

    void onCancelPayment();
}

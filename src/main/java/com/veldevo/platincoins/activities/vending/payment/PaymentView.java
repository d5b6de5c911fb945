/*
 * What the presenter can make the payment screen do: show the total, show or hide progress, report
 * an outcome, or leave.
 */
package com.veldevo.platincoins.activities.vending.payment;

public interface PaymentView {
    void showTotalAmount(double amount);

    void paymentSuccess();

    void paymentError();

    void notEnoughMoney();

    void cancelPayment();

    void noInternetConnection();

    void showProgress();

    void hideProgress();
}

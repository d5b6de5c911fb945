/*
 * Lets the payment screen report the outcome of a payment to its host.
 */
package com.veldevo.platincoins.activities.vending.payment;

public interface PaymentCallback {
    void paymentSuccess();

    void paymentError();

    void notEnoughMoney();

    void noInternetConnection();
}

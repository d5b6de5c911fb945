/*
 * Screen operations the vending presenter calls: progress control, the instruction and payment
 * prompts, and one method for each error case the presenter tells apart.
 */
package com.veldevo.platincoins.activities.vending;

public interface VendingView {
    void showProgress();

    void hideProgress();

    void showInstructions();

    void showConfirmPayment(String walletAddress, double amount);

    void showPaymentSuccess();

    void showPaymentError();

    void showConfirmationError();

    void showPaymentTimeoutError();

    void showConnectionError();

    void showNotSupported();

    void showMalfunctioningError();

    void showNotReadyError();

    void showNotEnoughMoney();

    void showError();

    void showBleState();

    void hideContent();
}

/*
 * Callbacks a vending screen sends its presenter: view lifecycle, Bluetooth service start, and the
 * outcome of a payment.
 */
package com.veldevo.platincoins.activities.vending;

public interface VendingPresenter {
    void onViewAttach();

    void onViewDetach();

    void onViewReadyToConnect();

    void onBleServiceStarted();

    void onPaymentSuccess();

    void onPaymentError();

    void onNotEnoughMoney();
}

/*
 * Lets the Bluetooth-state screen tell its parent that permission and Bluetooth are in place.
 */
package com.veldevo.platincoins.activities.vending.blestate;

public interface BleStateCallback {
    void onViewReadyToConnect();
}

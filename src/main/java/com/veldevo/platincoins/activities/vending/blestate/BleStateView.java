/*
 * Operations the Bluetooth-state presenter calls on its screen: permission and settings actions,
 * state messages, progress and finishing.
 */
package com.veldevo.platincoins.activities.vending.blestate;

public interface BleStateView {
    void requestNecessaryPermissions();

    void goToSettings();

    void finishScreen();

    void showPermissionRequired();

    void showSettingsRequired();

    void showBleNotEnabled();

    void showProgress();

    void hideProgress();
}

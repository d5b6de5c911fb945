/*
 * Decides what the Bluetooth-state screen shows and what its one button does, based on
 * screenState. It starts at PERMISSIONS; a grant moves it to BLUETOOTH, and a denial moves it to
 * PERMISSIONS or SETTINGS. The screen finishes once permission is held and the adapter is on.
 */
package com.veldevo.platincoins.activities.vending.blestate;

import android.bluetooth.BluetoothAdapter;

public class BleStatePresenterImpl implements BleStatePresenter {
    private final BleStateView bleStateView;
    private final BluetoothAdapter bluetoothAdapter;
    private ScreenState screenState = ScreenState.PERMISSIONS;

    public BleStatePresenterImpl(BleStateView bleStateView, BluetoothAdapter bluetoothAdapter) {
        this.bleStateView = bleStateView;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onActionClicked() {
        switch (screenState) {
            case PERMISSIONS:
                bleStateView.requestNecessaryPermissions();
                break;

            case SETTINGS:
                bleStateView.goToSettings();
                break;

            case BLUETOOTH:
                // With no adapter the click does nothing. Otherwise the adapter is asked to turn
                // on, and the result arrives later through onBleStateChanged.
                if (bluetoothAdapter != null) {
                    bleStateView.showProgress();
                    bluetoothAdapter.enable();
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted() {
        bleStateView.hideProgress();
        screenState = ScreenState.BLUETOOTH;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bleStateView.finishScreen();
        } else {
            bleStateView.showBleNotEnabled();
        }
    }

    @Override
    public void onPermissionsDeclined(boolean isDontAskAgain) {
        bleStateView.hideProgress();
        if (isDontAskAgain) {
            screenState = ScreenState.SETTINGS;
            bleStateView.showSettingsRequired();
        } else {
            screenState = ScreenState.PERMISSIONS;
            bleStateView.showPermissionRequired();
        }
    }

    @Override
    public void onBleStateChanged(int bleState) {
        // STATE_ON counts only in the BLUETOOTH state, so a broadcast that arrives before
        // permission is granted does not finish the screen.
        if (bleState == BluetoothAdapter.STATE_ON && screenState == ScreenState.BLUETOOTH) {
            bleStateView.finishScreen();
        }
    }

    enum ScreenState {
        PERMISSIONS,
        SETTINGS,
        BLUETOOTH
    }
}

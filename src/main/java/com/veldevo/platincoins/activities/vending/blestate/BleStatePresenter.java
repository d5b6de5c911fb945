/*
 * Events the Bluetooth-state screen reports: button clicks, the permission outcome and adapter
 * state changes given as integer states.
 */
package com.veldevo.platincoins.activities.vending.blestate;

import com.veldevo.platincoins.activities.base.BasePresenter;

public interface BleStatePresenter extends BasePresenter {
    void onActionClicked();

    void onPermissionsGranted();

    void onPermissionsDeclined(boolean isDontAskAgain);

    void onBleStateChanged(int bleState);
}

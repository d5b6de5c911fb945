/*
 * Events a BLE client receives: devices found and lost while scanning, link up and down, state
 * changes, and characteristic notifications, reads and writes with their UUID and raw bytes.
 */
package com.veldevo.platincoins.ble;

import android.bluetooth.le.ScanResult;

import java.util.UUID;

interface BleCallback {
    void onBleDeviceDiscovered(ScanResult result);

    void onBleDeviceLost(ScanResult result);

    void onBleDeviceConnected();

    void onBleDeviceDisconnected();

    void onBleStateChanged(BleState state);

    void onCharacteristicValueChanged(UUID charId, byte[] value);

    void onCharacteristicValueRead(UUID charId, byte[] value);

    void onCharacteristicValueWritten(UUID charId, byte[] value);
}

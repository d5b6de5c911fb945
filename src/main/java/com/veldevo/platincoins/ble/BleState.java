/*
 * Connection states with three flags. working is set for CONNECTED, WRITING, READING, SUBSCRIBING
 * and INCONSISTENT. locked is set for WRITING, READING and SUBSCRIBING. error is set for the
 * unavailable states, the two error states and INCONSISTENT.
 */
package com.veldevo.platincoins.ble;

@SuppressWarnings("WeakerAccess")
public enum BleState {
    NONE(false, false, false),
    UNSUPPORTED(false, false, true),
    NO_BLUETOOTH(false, false, true),
    NO_BLE(false, false, true),
    NO_PERMISSION(false, false, true),
    DISABLED(false, false, true),
    IDLE(false, false, false),
    SCANNING(false, false, false),
    SCANNING_ERROR(false, false, true),
    CONNECTING(false, false, false),
    CONNECTION_ERROR(false, false, true),
    CONNECTED(true, false, false),
    WRITING(true, true, false),
    READING(true, true, false),
    SUBSCRIBING(true, true, false),
    DISCONNECTING(false, false, false),
    INCONSISTENT(true, false, true);

    public final boolean working;
    /**
     * BleGattService does not post locked states as BleStateChangedEvent.
     */
    public final boolean locked;
    public final boolean error;

    BleState(boolean onConnection, boolean locked, boolean error) {
        this.working = onConnection;
        this.locked = locked;
        this.error = error;
    }
}

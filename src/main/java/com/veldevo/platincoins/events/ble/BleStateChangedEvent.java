/*
 * Immutable event wrapping one non-null BleState; toString prints the state's own text between the
 * class name and closing brace.
 */
package com.veldevo.platincoins.events.ble;

import androidx.annotation.NonNull;

import com.veldevo.platincoins.ble.BleState;

public class BleStateChangedEvent {

    @NonNull
    private final BleState state;

    public BleStateChangedEvent(@NonNull BleState state) {
        this.state = state;
    }

    @NonNull
    public BleState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "BleStateChangedEvent{" +
                state +
                '}';
    }
}

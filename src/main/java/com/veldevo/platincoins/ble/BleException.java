/*
 * Checked exception carrying a BleState; toString shows only that state.
 */
package com.veldevo.platincoins.ble;

class BleException extends Exception {
    public final BleState state;

    public BleException(BleState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BleException{" + state + "}";
    }
}

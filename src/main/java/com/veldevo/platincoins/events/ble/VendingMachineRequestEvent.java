/*
 * Immutable event carrying one wallet string, which toString prints between braces after the class
 * name.
 */
package com.veldevo.platincoins.events.ble;

public class VendingMachineRequestEvent {

    private final String wallet;

    public VendingMachineRequestEvent(String wallet) {
        this.wallet = wallet;
    }

    public String getWallet() {
        return wallet;
    }

    @Override
    public String toString() {
        return "VendingMachineRequestEvent{" +
                wallet +
                '}';
    }
}

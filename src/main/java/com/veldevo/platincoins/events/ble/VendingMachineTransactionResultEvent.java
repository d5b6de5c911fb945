/*
 * Immutable event carrying whether the vending machine accepted the payment; the flag is fixed at
 * construction and only read afterwards.
 */
package com.veldevo.platincoins.events.ble;

/**
 * Whether the vending machine accepted the payment.
 */
public class VendingMachineTransactionResultEvent {

    private final boolean success;

    public VendingMachineTransactionResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "VendingMachineTransactionResultEvent{" + success + '}';
    }
}

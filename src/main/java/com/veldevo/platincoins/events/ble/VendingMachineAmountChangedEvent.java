/*
 * Immutable event holding the amount a vending machine asks for; it is set once in the constructor
 * and only read afterwards.
 */
package com.veldevo.platincoins.events.ble;

/**
 * Amount the vending machine asks to be paid.
 */
public class VendingMachineAmountChangedEvent {

    private final double amount;

    public VendingMachineAmountChangedEvent(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "VendingMachineAmountChangedEvent{" + amount + '}';
    }
}

/*
 * Immutable event reporting whether the vending machine link is ready, plus a FailReason. toString
 * joins both with a semicolon, for example VendingMachineConnectionChangedEvent{false;CONNECTION}.
 */
package com.veldevo.platincoins.events.ble;

public class VendingMachineConnectionChangedEvent {

    public enum FailReason {
        UNSPECIFIED,
        STATE_MALFUNCTIONING,
        STATE_NOT_READY,
        CURRENCY,
        MODE,
        RESULT,
        CONNECTION,
        COMMUNICATION,
    }

    private final boolean ready;
    private final FailReason reason;

    /**
     * The one-argument form sets the reason to UNSPECIFIED, so this path never leaves the reason
     * null.
     */
    public VendingMachineConnectionChangedEvent(boolean ready) {
        this.ready = ready;
        this.reason = FailReason.UNSPECIFIED;
    }

    public VendingMachineConnectionChangedEvent(boolean ready, FailReason reason) {
        this.ready = ready;
        this.reason = reason;
    }

    public boolean isReady() {
        return ready;
    }

    public FailReason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "VendingMachineConnectionChangedEvent{" +
                ready +
                ";" + reason +
                '}';
    }
}

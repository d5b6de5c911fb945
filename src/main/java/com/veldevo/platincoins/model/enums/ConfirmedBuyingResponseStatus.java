/*
 * Result codes 0 to 2 for a confirmed purchase; getStatus exposes the raw value, and no lookup
 * from an integer exists.
 */
package com.veldevo.platincoins.model.enums;

public enum ConfirmedBuyingResponseStatus {

    SUCCESS(0),
    UNKNOWN_USER_NAME(1),
    NOT_ENOUGH_FUNDS(2);

    private final int status;

    public int getStatus() {
        return status;
    }

    ConfirmedBuyingResponseStatus(int status) {
        this.status = status;
    }
}

/*
 * Logout result codes, 0 for success and 1 when the pair is not found, read through getStatus.
 */
package com.veldevo.platincoins.model.enums;

public enum LogoutResponseStatus {

    SUCCESS(0),
    PAIR_NOT_FOUND(1);

    private final int status;

    public int getStatus() {
        return status;
    }

    LogoutResponseStatus(int status) {
        this.status = status;
    }
}

/*
 * Login result codes 0 to 2, read through getStatus; no method maps a received integer back to a
 * constant.
 */
package com.veldevo.platincoins.model.enums;

public enum LoginResponseStatus {

    SUCCESS(0),
    USER_NOT_FOUND(1),
    WALLET_ALREADY_IN_USE(2);

    private final int status;

    public int getStatus() {
        return status;
    }

    LoginResponseStatus(int status) {
        this.status = status;
    }
}

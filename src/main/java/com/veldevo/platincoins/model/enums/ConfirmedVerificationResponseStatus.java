/*
 * Confirmed verification result, code 0 for success and 1 for failure, with no lookup from an
 * integer back to a constant.
 */
package com.veldevo.platincoins.model.enums;

public enum ConfirmedVerificationResponseStatus {

    SUCCESS(0),
    FAIL(1);

    private final int status;

    public int getStatus() {
        return status;
    }

    ConfirmedVerificationResponseStatus(int status) {
        this.status = status;
    }
}

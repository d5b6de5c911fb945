/*
 * Wraps one activation status string; the four constants hold the values pending, rejected,
 * activated and not_found for comparison with getStatus.
 */
package com.veldevo.platincoins.model.net;

public class ActivationStatusRemote {

    public static final String ACTIVATION_PENDING = "pending";
    public static final String ACTIVATION_REJECTED = "rejected";
    public static final String ACTIVATION_ACTIVATED = "activated";
    public static final String ACTIVATION_NOT_FOUND = "not_found";

    private final String status;

    public ActivationStatusRemote(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Gson model for an activation reply: the top-level status string plus the data object, which is
 * parsed into ActivationStatusRemote. There are two distinct statuses: the envelope status and the
 * nested one read through getActivationStatus().getStatus().
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.annotations.SerializedName;

public class ActivationStatusResponse {
    @SerializedName("status")
    private final String status;

    @SerializedName("data")
    private final ActivationStatusRemote activationStatus;

    public ActivationStatusResponse(String status, ActivationStatusRemote activationStatus) {
        this.status = status;
        this.activationStatus = activationStatus;
    }

    public String getStatus() {
        return status;
    }

    public ActivationStatusRemote getActivationStatus() {
        return activationStatus;
    }
}

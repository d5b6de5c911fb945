/*
 * Request body with a single serial number, written by Gson under the JSON key serial_number.
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.annotations.SerializedName;

public class ActivationStatusRequest {

    @SerializedName("serial_number")
    private final String serialNumber;

    public ActivationStatusRequest(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}

/*
 * Gson model that reads the status key of a set-configuration reply into its single field.
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.annotations.SerializedName;

public class SBSetConfigResponse {
    @SerializedName("status")
    private String status;
}

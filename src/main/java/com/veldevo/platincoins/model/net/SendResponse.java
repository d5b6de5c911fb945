/*
 * Gson reads the JSON data value into txid, which getTxid returns.
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.annotations.SerializedName;

public class SendResponse {
    private int code;
    @SerializedName("data")
    private String txid;

    public String getTxid() {
        return txid;
    }
}

/*
 * Request holding a box id, a data string, a timestamp and a signature; with no @SerializedName
 * annotations, a Gson serializer would use the field names as the JSON keys.
 */
package com.veldevo.platincoins.model.net;

public class SBGetConfigRequest {
    private String boxid;
    private String data;
    private long timestamp;
    private String signature;

    public SBGetConfigRequest(String boxid, String data, long timestamp, String signature) {
        this.boxid = boxid;
        this.data = data;
        this.timestamp = timestamp;
        this.signature = signature;
    }
}

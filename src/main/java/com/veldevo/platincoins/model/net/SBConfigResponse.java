/*
 * Gson model for a configuration reply carrying node_ip, wallet_pkh, version, status and
 * wallet_address as strings. The fields have no setters and are filled only by deserialization, so
 * any key missing from the JSON leaves its field null.
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.annotations.SerializedName;

public class SBConfigResponse {

    @SerializedName("node_ip")
    private String node_ip;
    @SerializedName("wallet_pkh")
    private String wallet_pkh;
    @SerializedName("version")
    private String version;
    @SerializedName("status")
    private String status;
    @SerializedName("wallet_address")
    private String wallet_address;

    public String getNode_ip() {
        return node_ip;
    }

    public String getWallet_pkh() {
        return wallet_pkh;
    }

    public String getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public String getWallet_address() {
        return wallet_address;
    }
}

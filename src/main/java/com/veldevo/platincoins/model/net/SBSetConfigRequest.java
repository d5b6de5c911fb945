/*
 * Request with app_pubkey, node_ip and wallet_private_key strings, all set once through the
 * constructor.
 */
package com.veldevo.platincoins.model.net;

public class SBSetConfigRequest {

    private String app_pubkey;
    private String node_ip;
    private String wallet_private_key;

    public SBSetConfigRequest(String app_pubkey, String node_ip, String wallet_private_key) {
        this.app_pubkey = app_pubkey;
        this.node_ip = node_ip;
        this.wallet_private_key = wallet_private_key;
    }
}

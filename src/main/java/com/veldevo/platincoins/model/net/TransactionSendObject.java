/*
 * Wraps one hex string as the single field of a request body.
 */
package com.veldevo.platincoins.model.net;

public class TransactionSendObject {
    private String hex;

    public TransactionSendObject(String hex) {
        this.hex = hex;
    }
}

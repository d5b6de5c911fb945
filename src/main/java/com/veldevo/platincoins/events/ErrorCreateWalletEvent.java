/*
 * Data-free marker object; only its class distinguishes it from others.
 */
package com.veldevo.platincoins.events;

public class ErrorCreateWalletEvent {

    public ErrorCreateWalletEvent() {
    }

}

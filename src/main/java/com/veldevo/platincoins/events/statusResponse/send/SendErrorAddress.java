/*
 * Marker object with no fields; only its class carries meaning.
 */
package com.veldevo.platincoins.events.statusResponse.send;

public class SendErrorAddress {

    public SendErrorAddress() {
    }

}

/*
 * Status-only reply whose inherited status is read from list index 1.
 */
package com.veldevo.platincoins.model.net.mqtt;

public class ConfirmedNumberResponse extends StatusResponse {

    @Override
    protected int getPositionOfList() {
        return 1;
    }
}

/*
 * Holds one int request value, set in the constructor and only read afterwards.
 */
package com.veldevo.platincoins.events.statusResponse;

public class OnStatusError {

    private int request;

    public OnStatusError(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }

}

/*
 * Holds one int request value, given at construction and returned unchanged by the getter.
 */
package com.veldevo.platincoins.events.statusResponse;

public class OnStatusSuccess {

    private int request;

    public OnStatusSuccess(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }
}

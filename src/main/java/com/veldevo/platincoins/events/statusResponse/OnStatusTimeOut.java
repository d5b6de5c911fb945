package com.veldevo.platincoins.events.statusResponse;

/**
 * request tells the receiver which call timed out; the sender assigns its value.
 */
public class OnStatusTimeOut {

    private int request;

    public OnStatusTimeOut(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }

}

/*
 * Error value with an optional message; the no-argument constructor leaves it null.
 */
package com.veldevo.platincoins.model.net.mqtt.errors;

public class DefaultError {
    private String message;

    public DefaultError() {
    }

    public DefaultError(String message) {
        this.message = message;
    }
}

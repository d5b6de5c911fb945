/*
 * Error marker for a lost connection; it adds nothing to DefaultError.
 */
package com.veldevo.platincoins.model.net.mqtt.errors;

public class ConnectionLostError extends DefaultError {
}

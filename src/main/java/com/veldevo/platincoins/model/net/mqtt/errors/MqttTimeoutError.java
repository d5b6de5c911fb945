/*
 * Error marker for an MQTT timeout, with no fields beyond DefaultError.
 */
package com.veldevo.platincoins.model.net.mqtt.errors;

public class MqttTimeoutError extends DefaultError {
}

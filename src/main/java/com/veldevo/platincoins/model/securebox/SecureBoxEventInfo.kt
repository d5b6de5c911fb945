/*
 * Immutable record of a secure box's network endpoint, protocol and serial.
 */
package com.veldevo.platincoins.model.securebox

data class SecureBoxEventInfo(
    val ipAddress: String,
    val port: Int,
    val protocol: String,
    val serial: String,
)

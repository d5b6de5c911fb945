/*
 * Immutable record of a secure box's device public key, serial and network endpoint.
 */
package com.veldevo.platincoins.model.securebox

data class SecureBoxInfo(
    val devPubKey: String,
    val serial: String,
    val ipAddress: String,
    val port: Int,
    val protocol: String,
)

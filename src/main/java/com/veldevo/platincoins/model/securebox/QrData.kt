/*
 * Plain value holder for a secure box's addresses, keys and identifier.
 */
package com.veldevo.platincoins.model.securebox

data class QrData(
    val macAddress: String,
    val devicePublicKey: String,
    val rsaPublicKey: String,
    val boxId: String
)

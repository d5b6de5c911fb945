/*
 * Plain value holder for a secure box's wallet, node and network addresses.
 */
package com.veldevo.platincoins.model.securebox

data class SecureBox(
    val walletAddress: String,
    val nodeIp: String,
    val ipAddress: String,
    val serialNumber: String
)

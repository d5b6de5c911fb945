/*
 * Lists three secure box states: ready, connecting, sending configuration.
 */
package com.veldevo.platincoins.model

enum class SecureBoxStatus {
    READY,
    CONNECTING,
    SEND_CONFIG
}

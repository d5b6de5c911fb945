/*
 * Three results of looking for a SecureBox, including a config-read failure.
 */
package com.veldevo.platincoins.model.enums

enum class SecureBoxSearchState {

    FOUND,
    NOT_FOUND,
    ERROR_READ_CONFIG
}

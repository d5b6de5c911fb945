/*
 * Turns the activation status string from a server response into one of a fixed set of enum
 * values.
 */
package com.veldevo.platincoins.model.securebox

import com.veldevo.platincoins.model.net.ActivationStatusResponse

enum class Activation {
    ACTIVATION_NOT_FOUND, ACTIVATION_PENDING, ACTIVATION_REJECTED, ACTIVATION_ACTIVATED, UNKNOWN;

    companion object {
        fun from(activationStatusResponse: ActivationStatusResponse): Activation {
            // A null activationStatus gives a null status, which falls to UNKNOWN, as does any
            // unlisted string; matching is exact, so "Pending" also gives UNKNOWN.
            val status = activationStatusResponse.activationStatus?.status
            return when (status) {
                "not_found" -> ACTIVATION_NOT_FOUND
                "pending" -> ACTIVATION_PENDING
                "activated" -> ACTIVATION_ACTIVATED
                "rejected" -> ACTIVATION_REJECTED
                else -> UNKNOWN
            }
        }
    }
}

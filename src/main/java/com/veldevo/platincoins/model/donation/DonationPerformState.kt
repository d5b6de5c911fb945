/*
 * Possible results of checking whether a donation can be made.
 */
package com.veldevo.platincoins.model.donation

enum class DonationPerformState {
    UNKNOWN,
    AVAILABLE,
    PROJECT_ENDED,
    ALREADY_PERFORMED,
    NOT_ENOUGH_MONEY,
}

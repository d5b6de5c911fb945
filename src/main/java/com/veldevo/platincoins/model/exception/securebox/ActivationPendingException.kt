package com.veldevo.platincoins.model.exception.securebox

/**
 * Thrown when activation is pending until the user presses the hardware
 * button on their SecureBox.
 */
class ActivationPendingException : RuntimeException()

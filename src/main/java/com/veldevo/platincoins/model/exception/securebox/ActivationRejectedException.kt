package com.veldevo.platincoins.model.exception.securebox

/**
 * Thrown when activation is rejected.
 */

class ActivationRejectedException : RuntimeException()

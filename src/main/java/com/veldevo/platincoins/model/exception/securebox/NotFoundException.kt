package com.veldevo.platincoins.model.exception.securebox

/**
 * Thrown when SecureBox is not found
 */
class NotFoundException : RuntimeException()

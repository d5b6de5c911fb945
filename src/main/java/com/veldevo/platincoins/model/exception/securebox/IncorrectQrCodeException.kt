package com.veldevo.platincoins.model.exception.securebox

/**
 * Thrown when user's qr-code is not from SecureBox
 */
class IncorrectQrCodeException : RuntimeException()

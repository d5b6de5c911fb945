package com.veldevo.platincoins.model.exception.securebox

/**
 * Thrown when app can't load config from user's SecureBox.
 */
class ReadConfigException : RuntimeException()

package com.veldevo.platincoins.securebox

/*
 * Thrown when no secure box was found in the subnet.
 */
class StopSearchException : RuntimeException()

/*
 * Pairs a currency string with a Double value; it has no serialization annotations.
 */
package com.veldevo.platincoins.rest.model

data class Exchange(
        val currency: String,
        val value: Double,
)

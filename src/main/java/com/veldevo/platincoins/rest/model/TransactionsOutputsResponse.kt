/*
 * Holds only an integer code, defaulting to zero when built without arguments.
 */
package com.veldevo.platincoins.rest.model

data class TransactionsOutputsResponse (
        private val code: Int = 0
)

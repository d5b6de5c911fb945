/*
 * Carries one hex string; with no annotation, its JSON key is the field name.
 */
package com.veldevo.platincoins.rest.model

data class TransactionSendObject (
        private val hex: String
)

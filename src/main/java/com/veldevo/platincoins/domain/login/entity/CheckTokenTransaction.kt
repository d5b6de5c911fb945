/*
 * Holds a nullable token to be checked, with no behaviour of its own.
 */
package com.veldevo.platincoins.domain.login.entity

data class CheckTokenTransaction(val token: String?)

/*
 * Formats tokens as strings; for example, Bearer("abc").stringValue() returns "Bearer abc".
 */
package com.veldevo.platincoins.rest.v3

sealed class Tokens {
	abstract fun stringValue(): String
	class Bearer(val tokenValue: String) : Tokens() {
		override fun stringValue() = "Bearer $tokenValue"
	}
}

/*
 * Holds a nullable refresh token as a plain value type.
 */
package com.veldevo.platincoins.domain.login.entity

data class RefreshTokenTransaction(val refreshToken: String?)

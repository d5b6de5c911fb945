package com.veldevo.platincoins.domain.login

import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil

/**
 * Maps an error of a call made with the farm token (an OAuth error body such as an invalid token
 * included) to its NetworkException.
 */
internal fun Throwable.executeUnAuth(): NetworkException = NetworkErrorUtil.handleError(this)

/*
 * Base for OAuth-style bodies, where success means the error field stayed null; Gson fills both
 * fields by reflection despite the private setters.
 */
package com.veldevo.platincoins.rest.v3.response.base

import com.google.gson.annotations.SerializedName

open class BaseOAuthResponse {
    val isSuccess get() = error == null

    @SerializedName("error")
    var error: PLCResponseError? = null
        private set

    @SerializedName("error_description")
    var errorDescription: PLCResponseErrorDescription? = null
        private set
}

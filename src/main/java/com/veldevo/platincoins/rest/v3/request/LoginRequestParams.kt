/*
 * Open base for login bodies carrying grant_type, which Gson writes as each constant's annotated
 * string.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

open class LoginRequestParams(
        @SerializedName("grant_type") val grantType: GrantType
) {

    enum class GrantType {

        @SerializedName("password") PASSWORD,
        @SerializedName("oauth_token") OAUTH_TOKEN
    }
}

/*
 * Password-grant login body. The email property goes out under the JSON key username, and the
 * grant type is fixed to PASSWORD.
 */
package com.veldevo.platincoins.rest.v3.request.login

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.request.LoginRequestParams

data class PasswordLoginRequestParams(
        @SerializedName("username")
        val email: String,
        @SerializedName("password")
        val password: String
) : LoginRequestParams(LoginRequestParams.GrantType.PASSWORD)

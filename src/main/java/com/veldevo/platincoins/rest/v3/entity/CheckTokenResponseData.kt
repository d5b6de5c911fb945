/*
 * Gson-mapped result of a token check, whose authentication_status field decides whether the user
 * counts as authorized.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.response.base.BaseOAuthResponse

data class CheckTokenResponseData(
        @SerializedName("authentication_status")
        val authStatus: AuthStatus
) : BaseOAuthResponse() {

    /**
     * Only SUCCESS yields true, and any other AuthStatus value yields false.
     */
    fun isUserAuthorized(): Boolean {
        return authStatus == AuthStatus.SUCCESS
    }

}

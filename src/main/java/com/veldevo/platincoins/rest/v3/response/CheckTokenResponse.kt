/*
 * Decodes an OAuth-style token check reply that carries an authentication status.
 */
package com.veldevo.platincoins.rest.v3.response

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.entity.AuthStatus
import com.veldevo.platincoins.rest.v3.response.base.BaseOAuthResponse

data class CheckTokenResponse(
    @SerializedName("authentication_status")
    val authStatus: AuthStatus
) : BaseOAuthResponse() {
    /**
     * Independent of isSuccess; true only for AuthStatus.SUCCESS, every other status reads as
     * unauthorized.
     */
    val isUserAuthorized: Boolean get() = authStatus == AuthStatus.SUCCESS
}

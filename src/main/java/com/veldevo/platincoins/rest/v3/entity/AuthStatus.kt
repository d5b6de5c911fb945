package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

/**
 * Returns value of authentication status
 */
enum class AuthStatus {
    /** if need two-factor auth*/
    @SerializedName("TWO_FACTOR_AUTHENTICATION") TWO_FACTOR_AUTHENTICATION,
    /** if auth success */
    @SerializedName("SUCCESS") SUCCESS
}

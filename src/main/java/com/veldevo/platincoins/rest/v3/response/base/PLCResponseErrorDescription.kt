/*
 * Decodes only the exact text "User account is locked"; any other description becomes null.
 */
package com.veldevo.platincoins.rest.v3.response.base

import com.google.gson.annotations.SerializedName

enum class PLCResponseErrorDescription {
    @SerializedName("User account is locked")
    USER_BLOCKED
}

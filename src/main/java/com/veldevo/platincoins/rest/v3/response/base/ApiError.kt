/*
 * Maps the errors object: general codes go under _common, field codes under field_name, and either
 * list may be null.
 */
package com.veldevo.platincoins.rest.v3.response.base

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("_common")
    val common: List<PLCResponseError>?,
    @SerializedName("field_name")
    val fieldName: List<PLCResponseError>?
)

/*
 * Generic state, data and errors envelope that subclasses fix to one payload type; state starts as
 * SUCCESS, so a body without a state key counts as success.
 */
package com.veldevo.platincoins.rest.v3.response.base

import com.google.gson.annotations.SerializedName

abstract class BaseResponse<T> {
    val isSuccess get() = state == ResponseState.SUCCESS

    @SerializedName("state")
    var state: ResponseState = ResponseState.SUCCESS

    @SerializedName("data")
    open var data: T? = null

    @SerializedName("errors")
    var error: ApiError? = null

    enum class ResponseState {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("error")
        ERROR
    }
}

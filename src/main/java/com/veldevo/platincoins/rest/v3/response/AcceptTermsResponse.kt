package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

/**
 * The payload is left as Any, so Gson builds a generic map or list.
 */
class AcceptTermsResponse : BaseResponse<Any>() {

    /**
     * This response when it succeeded; otherwise throws its mapped NetworkException.
     */
    fun processState(): AcceptTermsResponse {
        if (!isSuccess) throw NetworkErrorUtil.handleError(this)
        return this
    }
}

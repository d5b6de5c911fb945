/*
 * Response wrapper for accepting terms, with an untyped Any payload.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class AcceptTermsResponseData : BaseResponse<Any>()

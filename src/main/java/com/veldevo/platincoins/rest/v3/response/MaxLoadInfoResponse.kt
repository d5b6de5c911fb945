/*
 * Holds MaxLoadInfo as data within the standard state, data and errors envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.MaxLoadInfo
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class MaxLoadInfoResponse : BaseResponse<MaxLoadInfo>()

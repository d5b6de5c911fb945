/*
 * Response wrapper whose payload Gson deserializes as a StandardTx.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.StandardTx
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class CreateStandardTxResponse : BaseResponse<StandardTx>()

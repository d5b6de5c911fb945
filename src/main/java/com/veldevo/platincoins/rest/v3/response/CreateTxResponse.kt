/*
 * Carries a StandardTx payload inside the shared BaseResponse envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.StandardTx
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class CreateTxResponse : BaseResponse<StandardTx>()

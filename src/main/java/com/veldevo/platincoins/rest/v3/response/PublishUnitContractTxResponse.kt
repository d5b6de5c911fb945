/*
 * Envelope typing data as Any, so Gson fills it with generic values.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class PublishUnitContractTxResponse : BaseResponse<Any>()

/*
 * Holds SmartContractPaymentDetails as data inside the standard response envelope, with nothing
 * more.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.SmartContractPaymentDetails
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class SmartContractPaymentDetailsResponse : BaseResponse<SmartContractPaymentDetails>()

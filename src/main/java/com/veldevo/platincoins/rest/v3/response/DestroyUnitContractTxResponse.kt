/*
 * Envelope whose data field holds a MintingUnitContractPaymentData, beside the usual state and
 * errors.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.MintingUnitContractPaymentData
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class DestroyUnitContractTxResponse : BaseResponse<MintingUnitContractPaymentData>()

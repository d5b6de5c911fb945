/*
 * Holds MintingUnitDetails as data within the standard state, data and errors envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class MintingUnitDetailsResponse : BaseResponse<MintingUnitDetails>()

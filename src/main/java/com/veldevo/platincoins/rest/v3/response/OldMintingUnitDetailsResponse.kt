/*
 * Holds OldMintingUnitDetails as data and is otherwise the standard response envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.OldMintingUnitDetails
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class OldMintingUnitDetailsResponse : BaseResponse<OldMintingUnitDetails>()

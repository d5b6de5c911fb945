/*
 * Holds WalletInfo as data inside the standard response envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.WalletInfo
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class WalletInfoResponse : BaseResponse<WalletInfo>()

/*
 * Envelope whose data field deserializes into BlockchainInfo, alongside state and errors.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.BlockchainInfo
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class GetBlockchainInfoResponse : BaseResponse<BlockchainInfo>()

/*
 * Envelope whose data field deserializes into RemoteAppConfig, alongside state and errors.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class GetRemoteAppConfigResponse : BaseResponse<RemoteAppConfig>()

/*
 * Holds SentTransactionInfo as data inside the standard response envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class SendTxV2Response : BaseResponse<SentTransactionInfo>()

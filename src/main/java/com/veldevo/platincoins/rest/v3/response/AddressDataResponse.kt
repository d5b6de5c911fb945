/*
 * Carries an AddressData payload inside the shared BaseResponse envelope.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.entity.AddressData
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class AddressDataResponse : BaseResponse<AddressData>()

/*
 * Holds UserProfileData, from the model package, as the envelope's data.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class UserProfileDataResponse : BaseResponse<UserProfileData>()

/*
 * Profile record filled by Gson, where each SerializedName maps a JSON key, such as invite_code,
 * onto a differently named property.
 */
package com.veldevo.platincoins.model.profile

import com.google.gson.annotations.SerializedName

data class UserProfileData(
    @SerializedName("userId")
    val id: Long,
    @SerializedName("email")
    val email: String,
    @SerializedName("language")
    val locale: String,
    @SerializedName("invite_code")
    val invite: String
)

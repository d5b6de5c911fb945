/*
 * JSON totalMaxLoad fills total, and availableMaxLoad fills the mutable, nullable available.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class MaxLoadInfo(
        @SerializedName("totalMaxLoad") val total: Long,
        @SerializedName("availableMaxLoad") var available: Long?
)

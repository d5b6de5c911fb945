/*
 * Gson-mapped donation record: id, amount, expiration timestamp and project state come from the
 * same-named JSON keys.
 */
package com.veldevo.platincoins.model.donation

import com.google.gson.annotations.SerializedName

data class Donation(
        @SerializedName("id")
        val id: String,

        @SerializedName("amount")
        val amount: Double,

        @SerializedName("expirationDate")
        val expirationDate: Long,

        @SerializedName("projectState")
        val projectState: DonationProjectState

)

/*
 * Gson-mapped donation project details, carrying the project, its wallet, an amount, a status code
 * and a duration.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key duration is read into freezingDays, so the field name and the key name differ
 * there.
 */
data class DonationProjectDetails(
    @SerializedName("projectEnds")
    val projectEnds: Long,
    @SerializedName("projectId")
    val projectId: String,
    @SerializedName("projectWallet")
    val projectWallet: String,
    @SerializedName("projectTitle")
    val projectTitle: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("duration")
    val freezingDays: Long,
    @SerializedName("amount")
    val amount: Long
) {

    /**
     * Named codes for the values of the status field.
     */
    companion object {

        const val PAYABLE_STATUS = 0
        const val ALREADY_PAID_STATUS = 1
        const val PAY_DISCARDED_STATUS = 2

    }

}

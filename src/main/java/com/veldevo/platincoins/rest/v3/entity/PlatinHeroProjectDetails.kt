/*
 * Gson maps one project's JSON payout details into this immutable record, keeping each key's name
 * except "duration", which fills freezingDays.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class PlatinHeroProjectDetails(
    @SerializedName("projectEnds") val projectEnds: Long,
    @SerializedName("projectId") val projectId: String,
    @SerializedName("projectWallet") val projectWallet: String,
    @SerializedName("projectTitle") val projectTitle: String,
    // 0 - payable, 1 - already paid, 2 - pay discarded
    @SerializedName("status") val status: Int,
    @SerializedName("duration") val freezingDays: Long,
    @SerializedName("amount") val amount: Long
) {
    /**
     * Named values for the status field, so callers can compare against them instead of bare
     * integers.
     */
    companion object {
        const val PAYABLE_STATUS = 0
        const val ALREADY_PAID_STATUS = 1
        const val PAY_DISCARDED_STATUS = 2
    }
}

/*
 * Donation transaction record linking an amount to a project, with creation, expiration and
 * unfreezing dates as Long values.
 */
package com.veldevo.platincoins.model.donation

data class DonationTransaction(
        val id: String = "mock",
        val projectId: String,
        val amount: Double,
        val projectName: String,
        val expectationAmount: Double,
        val creationDate: Long,
        val expirationDate: Long,
        val unfreezingDate: Long
)

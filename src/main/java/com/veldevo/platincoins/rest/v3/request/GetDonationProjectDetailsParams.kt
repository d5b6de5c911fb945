/*
 * Wraps a single, possibly null transactionId as a Gson request body.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

data class GetDonationProjectDetailsParams(
    @SerializedName("transactionId") val transactionId: Long?
)

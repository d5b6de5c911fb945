/*
 * Project state, which Gson reads from the strings active and pending.
 */
package com.veldevo.platincoins.model.donation

import com.google.gson.annotations.SerializedName

enum class DonationProjectState {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("pending")
    PENDING
}

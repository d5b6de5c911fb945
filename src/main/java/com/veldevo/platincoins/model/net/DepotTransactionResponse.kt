/*
 * Gson-mapped reply holding a data string and a numeric status, which callers compare against the
 * companion constants 0, 1 and 2.
 */
package com.veldevo.platincoins.model.net

import com.google.gson.annotations.SerializedName

class DepotTransactionResponse(
        @SerializedName("data") val data: String,
        @SerializedName("status") val status: Int) {

    companion object {

        /**
         * Possible statuses in response.
         */
        const val STATUS_OK = 0

        const val STATUS_WITHDRAW_NOW_ALLOWED = 1

        const val STATUS_DEPOSIT_NOT_SPENDABLE = 2

    }
}

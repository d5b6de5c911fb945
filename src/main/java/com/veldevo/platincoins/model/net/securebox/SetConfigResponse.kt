package com.veldevo.platincoins.model.net.securebox

import com.google.gson.Gson
import com.veldevo.platincoins.utils.SecureBoxHelper

/**
 * Only status is read from the decoded JSON.
 */
data class SetConfigResponse(val status: Int) {

    companion object {

        /**
        Set config error status, it is number (0-6).
        0 - Accepted
        1 - Invalid rsa
        2 - Pending activation (user didn't press hardware button)
        3 - Node busy
        4 - Invalid wallet address
        5 - No connect to node
        6 - Try again in about 10 minutes
         */
        const val STATUS_OK = 0
        const val STATUS_RSA_INVALID = 1
        const val STATUS_HW_BUTTON = 2
        const val STATUS_NODE_BUSY = 3
        const val STATUS_WALLET_INVALID = 4
        const val STATUS_NODE_OFFLINE = 5
        const val STATUS_ERR_TRY_IN_10_MINUTES = 6

        /**
         * Decodes like ConfigResponse.from: hex to bytes, UTF-8 text, then JSON; compare status
         * with the STATUS_ constants above.
         */
        fun from(data: String): SetConfigResponse {
            val decodedHex = SecureBoxHelper.decodeHexString(data)
            val gson = Gson()
            val response = gson.fromJson(String(decodedHex), SetConfigResponse::class.java)
            return response
        }
    }
}

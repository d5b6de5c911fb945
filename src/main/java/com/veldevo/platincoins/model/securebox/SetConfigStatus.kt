/*
 * Outcomes of a set-config request, plus a mapping from the numeric status carried in a
 * SetConfigResponse.
 */
package com.veldevo.platincoins.model.securebox

import com.veldevo.platincoins.model.net.securebox.SetConfigResponse

enum class SetConfigStatus {
    STATUS_OK,
    STATUS_RSA_INVALID,
    STATUS_HW_BUTTON,
    STATUS_NODE_BUSY,
    STATUS_WALLET_INVALID,
    STATUS_NODE_OFFLINE,
    STATUS_UNKNOWN,
    STATUS_EMPTY_NODE_IP,
    STATUS_ERR_TRY_IN_10_MINUTES,
    STATUS_NONE;

    companion object {
        /**
         * Codes 0 to 5 follow declaration order, but 6 maps to STATUS_ERR_TRY_IN_10_MINUTES; any
         * other code, such as 7 or -1, gives STATUS_UNKNOWN, and this mapping never yields
         * STATUS_EMPTY_NODE_IP or STATUS_NONE.
         */
        fun from(response: SetConfigResponse): SetConfigStatus = when (response.status) {
            0 -> STATUS_OK
            1 -> STATUS_RSA_INVALID
            2 -> STATUS_HW_BUTTON
            3 -> STATUS_NODE_BUSY
            4 -> STATUS_WALLET_INVALID
            5 -> STATUS_NODE_OFFLINE
            6 -> STATUS_ERR_TRY_IN_10_MINUTES
            else -> STATUS_UNKNOWN
        }
    }
}

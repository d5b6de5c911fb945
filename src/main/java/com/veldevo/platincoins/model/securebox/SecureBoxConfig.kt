/*
 * App-side copy of a box configuration response, built through from, which copies the status,
 * wallet address and node IP field by field.
 */
package com.veldevo.platincoins.model.securebox

import com.veldevo.platincoins.model.net.securebox.ConfigResponse

class SecureBoxConfig(
    val status: Int,
    val wallet: String,
    val nodeIp: String
) {
    companion object {
        /**
         * Renames walletAddress to wallet; the other fields keep their names.
         */
        fun from(configResponse: ConfigResponse): SecureBoxConfig {
            return SecureBoxConfig(
                configResponse.status,
                configResponse.walletAddress,
                configResponse.nodeIp
            )
        }
    }
}

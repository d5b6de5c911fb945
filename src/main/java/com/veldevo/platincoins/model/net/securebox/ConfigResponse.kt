/*
 * SecureBox config reply, parsed from an encoded string.
 */
package com.veldevo.platincoins.model.net.securebox

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.utils.SecureBoxHelper

class ConfigResponse(
        @SerializedName("wallet_pkh") val walletPkh: String,
        @SerializedName("node_ip") val nodeIp: String,
        @SerializedName("wallet_address") val walletAddress: String,
        @SerializedName("version") val version: String,
        @SerializedName("status") val status: Int) {

    companion object {

        /**
         * Runs data through SecureBoxHelper.decodeHexString, builds a String from the result and
         * parses it as JSON with Gson; fields missing from the JSON are left null despite their
         * non-null types.
         */
        fun from(data: String): ConfigResponse {
            val decodedHex = SecureBoxHelper.decodeHexString(data)
            val gson = Gson()
            val response = gson.fromJson(String(decodedHex), ConfigResponse::class.java)
            return response
        }
    }
}

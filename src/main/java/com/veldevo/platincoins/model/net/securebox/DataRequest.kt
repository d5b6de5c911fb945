/*
 * JSON-RPC 2.0 request envelope for SecureBox calls: a method name plus signed params, with
 * version and id defaulted.
 */
package com.veldevo.platincoins.model.net.securebox

import com.google.gson.annotations.SerializedName

data class DataRequest(
        @SerializedName("method") val method: String,
        @SerializedName("params") val params: Params,
        @SerializedName("jsonrpc") val version: String = VERSION,
        @SerializedName("id") val id: String = "0") {

    /**
     * Fields sent under params: signature, box id, payload and a timestamp.
     */
    class Params(
            @SerializedName("signature") val signature: String,
            @SerializedName("boxid") val boxId: String,
            @SerializedName("data") val data: String,
            @SerializedName("timestamp") val timestamp: Long)

    /**
     * The METHOD_ constants are the values passed as method, and ID equals the default id.
     */
    companion object {
        const val VERSION = "2.0"
        const val ID = "0"
        const val METHOD_INFO = "getboxinfo"
        const val METHOD_GET_CONFIG = "getconfig"
        const val METHOD_SET_CONFIG = "setconfig"
    }
}

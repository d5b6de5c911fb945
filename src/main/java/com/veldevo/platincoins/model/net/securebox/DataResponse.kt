package com.veldevo.platincoins.model.net.securebox

import com.google.gson.annotations.SerializedName

/**
 * JSON-RPC reply of getconfig and setconfig: the hex-encoded payload is in result.data.
 */
data class DataResponse(@SerializedName("result") val result: Result) {

    data class Result(@SerializedName("data") val data: String)
}

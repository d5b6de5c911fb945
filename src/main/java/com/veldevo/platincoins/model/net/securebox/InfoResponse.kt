/*
 * Reply whose result object holds a serial and the rsapubkey value.
 */
package com.veldevo.platincoins.model.net.securebox

import com.google.gson.annotations.SerializedName

data class InfoResponse(@SerializedName("result") val result: Result) {

    data class Result(
            @SerializedName("serial") val serial: String,
            @SerializedName("rsapubkey") val rsa: String)
}

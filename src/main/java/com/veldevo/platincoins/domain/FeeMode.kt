/*
 * Lists three fee modes that Gson reads and writes under their own names.
 */
package com.veldevo.platincoins.domain

import com.google.gson.annotations.SerializedName

enum class FeeMode {
    @SerializedName("OUR")
    OUR,
    @SerializedName("BEN")
    BEN,
    @SerializedName("SHA")
    SHA
}

/*
 * Models one transaction output parsed from JSON, each property bound by SerializedName to a key
 * of the same name.
 */
package com.veldevo.platincoins.rest.model

import com.google.gson.annotations.SerializedName

/**
 * Only value is non-nullable; address, whiteAddress, locktime and spentIn may be null.
 */
data class TransactionOutputData(

        @SerializedName("address")
        val address: String?,

        @SerializedName("value")
        val value: Long,

        @SerializedName("whiteAddress")
        val whiteAddress: String?,

        @SerializedName("locktime")
        val locktime: Long?,

        @SerializedName("spentIn")
        val spentIn: String?

)

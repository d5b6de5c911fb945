/*
 * Wraps one address string under the JSON key address.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class TransactionInput(
        @SerializedName("address")
        val address: String
) {}

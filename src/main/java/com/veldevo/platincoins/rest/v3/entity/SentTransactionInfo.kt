/*
 * Gson wrapper holding the single txId string from a JSON response.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class SentTransactionInfo(@SerializedName("txId") val txId: String)

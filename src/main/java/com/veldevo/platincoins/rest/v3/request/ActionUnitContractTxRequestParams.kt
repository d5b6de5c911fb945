/*
 * Holds the from, fromPubKey and orderNum request fields, which Gson writes under the annotated
 * keys.
 */
package com.veldevo.platincoins.rest.v3.request

import com.google.gson.annotations.SerializedName

data class ActionUnitContractTxRequestParams(
		@SerializedName("from") val from: String,
		@SerializedName("fromPubKey") val fromPubKey: String,
		@SerializedName("orderNum") val orderNum: Int
)

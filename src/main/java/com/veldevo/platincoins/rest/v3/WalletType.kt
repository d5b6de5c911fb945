/*
 * Wallet kinds that Gson maps to and from the JSON strings FARM and MAIN.
 */
package com.veldevo.platincoins.rest.v3

import com.google.gson.annotations.SerializedName

enum class WalletType {
	@SerializedName("FARM") FARM,
	@SerializedName("MAIN") MAIN
}

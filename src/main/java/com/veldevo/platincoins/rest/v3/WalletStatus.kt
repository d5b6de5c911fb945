/*
 * Wallet states that Gson reads and writes as the exact strings ACTIVE and INACTIVE.
 */
package com.veldevo.platincoins.rest.v3

import com.google.gson.annotations.SerializedName

enum class WalletStatus {
	@SerializedName("ACTIVE") ACTIVE,
	@SerializedName("INACTIVE") INACTIVE
}

/*
 * Gson request body carrying one address under the key app_address.
 */
package com.veldevo.platincoins.model.net

import com.google.gson.annotations.SerializedName

class DepotTransactionRequest(@SerializedName("app_address") val address: String) {
}

/*
 * Gson target holding a code and a wallet list under the key data.
 */
package com.veldevo.platincoins.model.net

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.model.WalletRemote

class WalletResponse {
    var code: Int = 0
        private set

    @SerializedName("data")
    var wallets: ArrayList<WalletRemote>? = null
        private set

    /**
     * Null both when the list is absent and when it is empty.
     */
    val wallet: WalletRemote?
        get() {
            return wallets?.firstOrNull()
        }

}

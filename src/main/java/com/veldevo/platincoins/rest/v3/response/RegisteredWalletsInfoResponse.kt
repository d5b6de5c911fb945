/*
 * Holds a list of wallet registration records; the main and farm getters rerun the first-match
 * lookup by type on every read.
 */
package com.veldevo.platincoins.rest.v3.response

import com.veldevo.platincoins.rest.v3.WalletType
import com.veldevo.platincoins.rest.v3.entity.WalletRegistrationInfo
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

class RegisteredWalletsInfoResponse : BaseResponse<List<WalletRegistrationInfo>>() {
    val registeredMainWalletInfo: WalletRegistrationInfo? get() = getRegisteredWalletInfoByType(WalletType.MAIN)
    val registeredFarmWalletInfo: WalletRegistrationInfo? get() = getRegisteredWalletInfoByType(WalletType.FARM)

    fun getRegisteredWalletInfoByType(walletType: WalletType): WalletRegistrationInfo? {
        // Null for null data, an empty list or no match; with duplicate types the earliest entry
        // wins.
        return data?.firstOrNull { it.walletType == walletType }
    }
}

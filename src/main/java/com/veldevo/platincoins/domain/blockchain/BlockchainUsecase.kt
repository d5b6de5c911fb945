/*
 * Fetches blockchain info from the API whose base URL comes from the stored remote config. On
 * success, it saves the burn, commerce-fee and moneybox addresses to shared preferences as one
 * list.
 */
package com.veldevo.platincoins.domain.blockchain

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.V2Api
import com.veldevo.platincoins.rest.v3.entity.BlockchainInfo
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Single

class BlockchainUsecase {

    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.remoteAppConfig

    /**
     * This is rebuilt on every access, so it uses whatever plcApiUrl the config storage holds at
     * call time.
     */
    private val api: V2Api
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(V2Api::class.java)

    /**
     * Saving happens only when the request yields a non-null value, and the list keeps burn
     * addresses first, then commerce-fee, then moneybox.
     */
    fun updateBlockchainInfo(): Single<BlockchainInfo> =
        executeRequest { api.getBlockchainInfo() }
            .singleOrError().doOnSuccess { response ->
                response?.let { blockchainInfo ->
                    val blockchainAddressList = blockchainInfo.burnAddresses +
                            blockchainInfo.commerceFeeAddresses + blockchainInfo.moneybox

                    SharedPreferencesUtil.saveBlockchainAddresses(blockchainAddressList)
                }
            }
}

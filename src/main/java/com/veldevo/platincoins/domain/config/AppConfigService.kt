/*
 * Downloads the wallet config file and stores it in RemoteAppConfigStorage, where
 * BlockchainUsecase reads its API URL from, so the config should be updated before blockchain
 * calls.
 */
package com.veldevo.platincoins.domain.config

import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.AppConfigApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeConfigRequest

import io.reactivex.Single

class AppConfigService {

    /**
     * Base URL of the config files, from the system property "platincoins.config.url" when set.
     */
    private val configUrl: String = System.getProperty("platincoins.config.url", "https://config-host.example/config/")

    /**
     * Created on first use and then reused for every later call.
     */
    private val appConfigApi: AppConfigApi by lazy {
        val url = configUrl
        RestModule.getRetrofitInstance(url, appContext).create(AppConfigApi::class.java)
    }

    fun updateRemoteAppConfig(): Single<RemoteAppConfig> {
        // This is plain concatenation, so configUrl must end with a slash: a base of .../config/
        // gives .../config/wallet.json.
        val fileUrl = configUrl + "wallet.json"

        return appConfigApi.getRemoteAppConfig(fileUrl)
            .executeConfigRequest()
            .singleOrError()
            .doOnSuccess { RemoteAppConfigStorage.remoteAppConfig = it }
    }
}

package com.veldevo.platincoins.domain.config

import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.AppConfigApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeConfigRequest

import io.reactivex.Single

class AppConfigService {

    /**
     * Built once, on first use.
     */
    private val appConfigApi: AppConfigApi by lazy {
        val url = "https://config-host.example/config/"
        RestModule.getRetrofitInstance(url, appContext).create(AppConfigApi::class.java)
    }

    fun updateRemoteAppConfig(): Single<RemoteAppConfig> {
        val fileUrl = "https://config-host.example/config/wallet.json"

        // doOnSuccess stores the config globally before subscribers see it, so later API calls use
        // its plcApiUrl.
        return appConfigApi.getRemoteAppConfig(fileUrl)
            .executeConfigRequest()
            .singleOrError()
            .doOnSuccess { RemoteAppConfigStorage.remoteAppConfig = it }
    }
}

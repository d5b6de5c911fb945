/*
 * Fetches PlatinDeal order details over REST. The api getter builds a new Retrofit service from
 * the current remote config URL each time it is read, so a changed plcApiUrl applies to the next
 * request.
 */
package com.veldevo.platincoins.domain.donation.platindeal

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.PlatinDealApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.entity.PlatinDealOrderDetails
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeRequest
import io.reactivex.Single

class PlatinDealUsecaseImpl : PlatinDealUsecase {

    override fun getOrderDetails(orderId: String, region: String?): Single<PlatinDealOrderDetails> {
        // singleOrError makes the result fail if the stream completes empty or emits more than one
        // item.
        return executeRequest { api.getOrderDetails(orderId, region) }
            .singleOrError()
    }

    /**
     * When no remote config is stored, a null URL is passed on to getRetrofitInstance.
     */
    private val api: PlatinDealApi
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(PlatinDealApi::class.java)

    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.getRemoteAppConfig()

}

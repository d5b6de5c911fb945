/*
 * Fetches PlatinHero project details for a transaction id over REST and returns the stream from
 * executeRequest without narrowing it. The api getter builds a new Retrofit service from the
 * current remote config URL each time it is read, so config changes apply to the next request.
 */
package com.veldevo.platincoins.domain.donation.platinhero

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.PlatinFundApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.entity.PlatinHeroProjectDetails
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.executeRequest
import io.reactivex.Observable

class PlatinHeroUsecaseImpl : PlatinHeroUsecase {

    override fun getDonationProjectDetails(transactionId: Long?): Observable<PlatinHeroProjectDetails> {
        return executeRequest { api.getDonationProjectDetails(transactionId) }
    }

    private val api: PlatinFundApi
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext)
            .create(PlatinFundApi::class.java)

    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.getRemoteAppConfig()

}

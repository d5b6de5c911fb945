/*
 * Fetches smart-contract payment details over the network. Each request builds a Retrofit API from
 * the remote config's plcApiUrl, wraps the call with executeRequest and narrows the resulting
 * stream to a Single.
 */
package com.veldevo.platincoins.domain.scpayment

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.SmartContractPaymentApi
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.entity.SmartContractPaymentDetails
import com.veldevo.platincoins.rest.v3.executeRequest

import io.reactivex.Single

class SmartContractPaymentUsecaseImpl : SmartContractPaymentUsecase {

    private fun getRemoteAppConfig() = RemoteAppConfigStorage.getRemoteAppConfig()

    /**
     * Declared to throw ConfigIsNotInitializedException. When no remote config is stored, the URL
     * passed on is null.
     */
    @Throws(NetworkException.ConfigIsNotInitializedException::class)
    private fun getApi() = RestModule.getRetrofitInstance(
        getRemoteAppConfig()?.plcApiUrl,
        appContext
    )
        .create(SmartContractPaymentApi::class.java)

    /**
     * getApi runs inside the lambda, so the config is read per request. singleOrError fails if the
     * stream completes empty or emits more than one item.
     */
    override fun getPaymentDetails(orderId: Long): Single<SmartContractPaymentDetails> =
        executeRequest { getApi().getPaymentDetails(orderId) }
            .singleOrError()

}

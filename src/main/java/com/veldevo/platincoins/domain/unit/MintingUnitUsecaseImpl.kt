/*
 * Loads minting-unit details and publishes or destroys unit contract transactions over REST. Each
 * call builds a fresh Retrofit client whose base URL comes from the stored remote config. It then
 * unwraps the response with executeRequestMapper, routes stream errors through
 * executeRequestErrorHandler and passes the result through ioToMain. Destroying is a two-step
 * chain: the destroy request returns a payload and inputs, each input is signed, and the signed
 * set is sent with sendTxV2.
 */
package com.veldevo.platincoins.domain.unit

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.extension.onErrorResumeNextKt
import com.veldevo.platincoins.rest.MintingBotApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.V2Api
import com.veldevo.platincoins.rest.v3.executeRequestErrorHandler
import com.veldevo.platincoins.rest.v3.executeRequestMapper
import com.veldevo.platincoins.rest.v3.toRxFunction
import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails
import com.veldevo.platincoins.rest.v3.entity.OldMintingUnitDetails
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.request.ActionUnitContractTxRequestParams
import com.veldevo.platincoins.rest.v3.request.SendTxRequestParams
import com.veldevo.platincoins.utils.CredentialHolder

import io.reactivex.Observable

class MintingUnitUsecaseImpl : MintingUnitUsecase {

    /**
     * A new client is built on every call from the current remote config, so a changed plcApiUrl
     * applies to the next request; when no config is stored, a null base URL is handed to
     * RestModule.
     */
    private fun getMintingUnitApi(): MintingBotApi =
        RestModule.getRetrofitInstance(getRemoteAppConfig()?.plcApiUrl, getAppContext()).create(MintingBotApi::class.java)

    private fun getV2Api(): V2Api =
        RestModule.getRetrofitInstance(getRemoteAppConfig()?.plcApiUrl, getAppContext()).create(V2Api::class.java)

    private fun getRemoteAppConfig(): RemoteAppConfig? =
        RemoteAppConfigStorage.getRemoteAppConfig()

    override fun getDetails(orderId: Int): Observable<MintingUnitDetails> {
        // The try covers only building the client and assembling the chain; errors raised later
        // during the request reach subscribers through executeRequestErrorHandler, while anything
        // thrown here becomes an error Observable via NetworkErrorUtil.
        return try {
            getMintingUnitApi().getUnitDetails(orderNum = orderId)
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }
    }

    override fun getOldUnitDetails(orderId: Int): Observable<OldMintingUnitDetails> {
        return try {
            getMintingUnitApi().getOldUnitDetails(orderNum = orderId)
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }
    }

    override fun publishUnitContractTx(params: ActionUnitContractTxRequestParams): Observable<Any> {
        return try {
            getV2Api().publishUnitContractTx(params = params)
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error<Any>(NetworkErrorUtil.handleError(connectionEx))
        }
    }

    /**
     * The send step starts only after the destroy request emits, and an error in either request
     * ends the returned stream.
     */
    override fun destroyUnitContractTx(params: ActionUnitContractTxRequestParams): Observable<SentTransactionInfo> =
        try {
            getV2Api().destroyUnitContractTx(params = params)
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }.flatMap { withVerification ->
            sendTxV2(withVerification.payload, withVerification.inputs)
        }


    private fun sendTxV2(payload: String, inputs: Map<String, String>): Observable<SentTransactionInfo> {
        // Keys are kept and each value is replaced by its lowercased signature, so inputs {"a" to
        // "x"} become {"a" to lowercase(signature of "x")}; empty inputs give an empty map. A
        // throw from prepareSignature is outside the try below, but because this runs inside the
        // caller's flatMap, RxJava delivers it as onError.
        val map = inputs.mapValues { (_, value) ->
            CredentialHolder.getInstance().prepareSignature(value).toLowerCase()
        }

        return try {
            getV2Api().sendTxV2(SendTxRequestParams(payload, map))
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }
    }

}

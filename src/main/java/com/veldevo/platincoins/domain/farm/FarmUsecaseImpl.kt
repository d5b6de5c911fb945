/*
 * Talks to the farm REST API for the current user. updateFarmInfo chains three calls in sequence:
 * wallet registration, then max load, then the farm wallet balance if an address exists. They fill
 * one FarmInfo, which is stored and emitted. registerWalletV3 registers first and then reuses that
 * chain. Each call builds a fresh FarmApi from the remote config.
 */
package com.veldevo.platincoins.domain.farm

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.extension.onErrorResumeNextKt
import com.veldevo.platincoins.rest.FarmApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.Tokens
import com.veldevo.platincoins.rest.v3.entity.FarmInfo
import com.veldevo.platincoins.rest.v3.entity.RegisteredUserWalletsInfo
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.rest.v3.executeRequestErrorHandler
import com.veldevo.platincoins.rest.v3.request.RegisterWalletRequestParams
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Observable

class FarmUsecaseImpl {

    /**
     * Built on every call against the current plcApiUrl of the stored remote config.
     */
    private fun getApi(): FarmApi =
        RestModule.getRetrofitInstance(RemoteAppConfigStorage.getRemoteAppConfig()?.plcApiUrl, getAppContext())
            .create(FarmApi::class.java)

    /**
     * Loads the registered wallets, the max load and the farm wallet balance, stores them with
     * SharedPreferencesUtil.saveMintingInfo and emits them once.
     */
    fun updateFarmInfo(accessToken: String = SharedPreferencesUtil.farmAccessToken): Observable<FarmInfo> {
        // The token is built eagerly, so the default argument reads the stored farm access token
        // when updateFarmInfo is called, not when the result is subscribed.
        val token = Tokens.Bearer(accessToken).stringValue()
        // Only exceptions thrown while building the API reach the catch and become an error
        // Observable. Failures after subscription go through executeRequestErrorHandler instead.
        return try {
            val api = getApi()
            Observable.defer {
                // defer reruns this block on every subscription, so each subscriber fills its own
                // new FarmInfo and never sees data from an earlier run.
                val farmInfo = FarmInfo()
                api.getWalletsRegistrationInfo(token)
                    .map {
                        // Throws on an unsuccessful response, which ends the chain before the
                        // later requests run.
                        it.checkSuccess()
                        farmInfo.registeredUserWalletsInfo =
                            RegisteredUserWalletsInfo(it.registeredFarmWalletInfo, it.registeredMainWalletInfo)
                    }
                    .flatMap { api.getMaxLoadInfo(token) }
                    .map {
                        it.checkSuccess()
                        farmInfo.maxLoadInfo = it.data
                    }
                    .flatMap {
                        // Without a registered farm wallet address the balance request is skipped,
                        // and farmBalance keeps the value FarmInfo was created with.
                        val farmWalletAddress = farmInfo.registeredUserWalletsInfo?.farmWalletRegistrationInfo?.address
                        if (farmWalletAddress.isNullOrEmpty()) {
                            Observable.just(farmInfo)
                        } else {
                            api.getWalletInfo(token, farmWalletAddress).map {
                                it.checkSuccess()
                                // A missing data object or balance stores 0.
                                farmInfo.farmBalance = it.data?.balance ?: 0
                                farmInfo
                            }
                        }
                    }
            }
                .doOnNext { SharedPreferencesUtil.saveMintingInfo(it) }
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }
    }

    /**
     * Registers this wallet as the farm's main wallet, then refreshes the stored farm info.
     */
    fun registerWalletV3(): Observable<FarmInfo> =
        executeRequest { getApi().registerWalletV3(registerWalletRequestParams = RegisterWalletRequestParams()) }
            .ignoreElements()
            .andThen(updateFarmInfo())

    /**
     * Converts an unsuccessful BaseResponse into the error from NetworkErrorUtil and throws it, so
     * the enclosing map fails the Observable.
     */
    private fun BaseResponse<*>.checkSuccess() {
        if (!isSuccess) throw NetworkErrorUtil.handleError(this)
    }
}

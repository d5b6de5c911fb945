/*
 * Loads the user's profile from the passport service over REST. A Retrofit client is created on
 * each call, using the passport URL from the stored remote config. The response is unwrapped with
 * executeRequestMapper, stream errors go through executeRequestErrorHandler, and the result is
 * passed through ioToMain.
 */
package com.veldevo.platincoins.domain.user

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.extension.onErrorResumeNextKt
import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.rest.PassportApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.executeRequestErrorHandler
import com.veldevo.platincoins.rest.v3.executeRequestMapper
import com.veldevo.platincoins.rest.v3.toRxFunction
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil

import io.reactivex.Observable

class UserProfileUsecaseImpl : UserProfileUsecase {

    /**
     * The client is rebuilt per call, so a changed passportApiUrl takes effect immediately; with
     * no stored config a null base URL reaches RestModule.
     */
    private fun getApi(): PassportApi =
        RestModule.getRetrofitInstance(getRemoteAppConfig()?.passportApiUrl, getAppContext()).create(PassportApi::class.java)

    private fun getRemoteAppConfig(): RemoteAppConfig? =
        RemoteAppConfigStorage.getRemoteAppConfig()

    override fun getUserProfile(token: String): Observable<UserProfileData> {
        // Throws while building the client or chain become an error Observable via
        // NetworkErrorUtil, so callers always get a stream instead of an exception.
        return try {
            getApi().getUserProfile()
                .flatMap(::executeRequestMapper.toRxFunction())
                .onErrorResumeNextKt(::executeRequestErrorHandler)
                .ioToMain()
        } catch (connectionEx: Throwable) {
            Observable.error(NetworkErrorUtil.handleError(connectionEx))
        }
    }

}

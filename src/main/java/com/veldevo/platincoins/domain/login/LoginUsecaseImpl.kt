/*
 * Runs login calls over Retrofit. Login and token checks go to the OAuth API with a Basic header
 * built once from the farm client id and secret. Terms acceptance goes to the PLC API with a
 * Bearer token. Base URLs are read from the remote app config on every call, and the API interface
 * is created again each time. Results pass through the shared executeOAuthRequest, or processState
 * and executeUnAuth, helpers.
 */
package com.veldevo.platincoins.domain.login

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.extension.onErrorResumeNextKt
import com.veldevo.platincoins.rest.DefaultApi
import com.veldevo.platincoins.rest.OAuthApi
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.Tokens
import com.veldevo.platincoins.rest.v3.entity.LoginResponseData
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.executeOAuthRequest
import com.veldevo.platincoins.rest.v3.request.LoginRequestParams
import com.veldevo.platincoins.rest.v3.response.AcceptTermsResponse
import com.veldevo.platincoins.rest.v3.response.CheckTokenResponse
import com.veldevo.platincoins.utils.BuildUtils
import io.reactivex.Observable
import io.reactivex.Single

class LoginUsecaseImpl: LoginUsecase {
    private val secret = BuildUtils.FARM_CLIENT_ID + ":" + BuildUtils.FARM_SECRET
    private val basicAuthCreds: String

    init {
        // Base64.DEFAULT ends the output with a newline, which trim removes so the header value
        // stays on one line.
        basicAuthCreds = "Basic " + Base64.encodeToString(secret.toByteArray(), Base64.DEFAULT).trim()
    }

    /**
     * May be null, and then a null base URL is passed on to RestModule.
     */
    private fun getRemoteAppConfig(): RemoteAppConfig? = RemoteAppConfigStorage.getRemoteAppConfig()

    private fun getOauthApi(): OAuthApi
        = RestModule.getRetrofitInstance(getRemoteAppConfig()?.oauthApiUrl, getAppContext())
            .create(OAuthApi::class.java)

    private fun getApi(): DefaultApi =
        RestModule.getRetrofitInstance(getRemoteAppConfig()?.plcApiUrl, getAppContext())
            .create(DefaultApi::class.java)

    override fun login(loginParams: LoginRequestParams): Single<LoginResponseData> {
        // переделывает data class в map
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type at runtime
        // for Gson.
        val type = object: TypeToken<Map<String, String>>(){
        }.type
        // Round-trips through JSON so that each serialized field of loginParams becomes a string
        // map entry passed to login.
        val map = gson.fromJson<Map<String, String>>(gson.toJson(loginParams), type)

        return getOauthApi().login(basicAuthCreds, map)
            .executeOAuthRequest()
    }

    override fun acceptTerms(token: String): Observable<AcceptTermsResponse> =
        try {
            getApi()
                .acceptOAuthTerms(Tokens.Bearer(token).stringValue())
                .flatMap <AcceptTermsResponse> {
                    Observable.just(it.processState())
                }.onErrorResumeNextKt {
                    Observable.error(it.executeUnAuth())
                }.ioToMain()
        } catch (e: Throwable) {
            Observable.error<AcceptTermsResponse>(NetworkErrorUtil.handleError(e))
        }

    override fun checkToken(token: String): Single<CheckTokenResponse> =
        getOauthApi().checkToken(basicAuthCreds, token).executeOAuthRequest()
}

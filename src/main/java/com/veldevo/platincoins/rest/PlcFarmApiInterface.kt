/*
 * Declares authenticated Retrofit endpoints for farm load info and for wallet lookup, listing and
 * registration. Each token parameter defaults to a Bearer token built from
 * SharedPreferencesUtil.farmAccessToken at call time. Paths have no leading slash, so they resolve
 * under the base URL's path.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.Tokens
import com.veldevo.platincoins.rest.v3.request.RegisterWalletRequestParams
import com.veldevo.platincoins.rest.v3.response.MaxLoadInfoResponse
import com.veldevo.platincoins.rest.v3.response.RegisterWalletResponse
import com.veldevo.platincoins.rest.v3.response.RegisteredWalletsInfoResponse
import com.veldevo.platincoins.rest.v3.response.WalletInfoResponse
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PlcFarmApiInterface {

    @GET("farm/v3/farm")
    fun getMaxLoadInfo(
        @Header("Authorization")
        token: String = Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue()
    ): Observable<MaxLoadInfoResponse>

    /**
     * Because token comes before address and has a default, Kotlin callers who keep the default
     * must pass address by name, as in getWalletInfo(address = a); Retrofit URL-encodes the value
     * into {address}.
     */
    @GET("farm/v3/wallets/{address}")
    fun getWalletInfo(
        @Header("Authorization")
        token: String = Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
        @Path("address") address: String
    ): Observable<WalletInfoResponse>

    @GET("farm/v3/wallets")
    fun getWalletsRegistrationInfo(
        @Header("Authorization")
        token: String = Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue()
    ): Observable<RegisteredWalletsInfoResponse>

    /**
     * The same rule applies here: pass registerWalletRequestParams by name to keep the default
     * token.
     */
    @POST("farm/v3/wallets")
    fun registerWalletV3(
        @Header("Authorization")
        token: String = Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
        @Body registerWalletRequestParams: RegisterWalletRequestParams
    ): Observable<RegisterWalletResponse>
}

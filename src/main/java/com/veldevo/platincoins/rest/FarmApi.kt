/*
 * Declares the farm v3 endpoints for registering wallets and reading wallet and farm load
 * information. Each method defaults its Authorization header to a Bearer value built from
 * SharedPreferencesUtil.farmAccessToken. Kotlin evaluates that default on every call, so a token
 * stored after the proxy was created is still picked up.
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

interface FarmApi {

    /**
     * The token parameter comes first and has a default, so callers must pass the body by name to
     * use the stored token.
     */
    @POST("farm/v3/wallets")
    fun registerWalletV3(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Body registerWalletRequestParams: RegisterWalletRequestParams
    ): Observable<RegisterWalletResponse>

    @GET("farm/v3/wallets")
    fun getWalletsRegistrationInfo(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue()
    ): Observable<RegisteredWalletsInfoResponse>

    /**
     * The address is inserted as a path segment, which Retrofit URL-encodes by default.
     */
    @GET("farm/v3/wallets/{address}")
    fun getWalletInfo(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Path("address") address: String
    ): Observable<WalletInfoResponse>

    /**
     * Takes only the token, so calling it with no arguments uses the stored farm token.
     */
    @GET("farm/v3/farm")
    fun getMaxLoadInfo(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue()
    ): Observable<MaxLoadInfoResponse>

}

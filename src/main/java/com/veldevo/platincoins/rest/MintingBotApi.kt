/*
 * Fetches minting-unit details by order number. The Authorization header defaults to the stored
 * farm access token as a Bearer value, read at each call.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.Tokens
import com.veldevo.platincoins.rest.v3.response.MintingUnitDetailsResponse
import com.veldevo.platincoins.rest.v3.response.OldMintingUnitDetailsResponse
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface MintingBotApi {

    @GET("minting-bot/v2/{orderNum}")
    fun getOldUnitDetails(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Path(value = "orderNum") orderNum: Int
    ): Observable<OldMintingUnitDetailsResponse>

    /**
     * Uses the same path and header as getOldUnitDetails, and only the declared response type
     * differs. The caller therefore chooses how the same body is parsed by choosing which method
     * to call.
     */
    @GET("minting-bot/v2/{orderNum}")
    fun getUnitDetails(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Path(value = "orderNum") orderNum: Int
    ): Observable<MintingUnitDetailsResponse>
}

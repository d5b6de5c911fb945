/*
 * Declares the v2 blockchain endpoints for chain info, paged address history, creating several
 * kinds of transaction, broadcasting them, and publishing or destroying unit contracts. Paths
 * under v2/public send no Authorization header. The two v2/private calls default it to a Bearer
 * value built from the stored farm access token, which is read at each call. Every result is an
 * Observable.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.rest.v3.Tokens
import com.veldevo.platincoins.rest.v3.request.ActionUnitContractTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateDealTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateFundingTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreatePriroTiaTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateStandardTxRequestParams
import com.veldevo.platincoins.rest.v3.request.SendTxRequestParams
import com.veldevo.platincoins.rest.v3.response.AddressDataResponse
import com.veldevo.platincoins.rest.v3.response.CreateTxResponse
import com.veldevo.platincoins.rest.v3.response.DestroyUnitContractTxResponse
import com.veldevo.platincoins.rest.v3.response.GetBlockchainInfoResponse
import com.veldevo.platincoins.rest.v3.response.PublishUnitContractTxResponse
import com.veldevo.platincoins.rest.v3.response.SendTxV2Response
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface V2Api {

    @GET("v2/public/info/getblockchaininfo")
    fun getBlockchainInfo(): Observable<GetBlockchainInfoResponse>

    /**
     * Broadcasts a transaction whose contents the caller supplies in SendTxRequestParams.
     */
    @POST("v2/public/sendtx")
    fun sendTxV2(
            @Body sendTxParams: SendTxRequestParams
    ): Observable<SendTxV2Response>

    /**
     * The method name and the route differ: it posts to createplatincoincontracttx, so trace
     * server behaviour by that path.
     */
    @POST("v2/public/createplatincoincontracttx")
    fun createPriroTiaContractTx(
            @Body params: CreatePriroTiaTxRequestParams
    ): Observable<CreateTxResponse>

    /**
     * All four create calls return CreateTxResponse, so one handler can process the result
     * whichever kind was built.
     */
    @POST("v2/public/createstandardtx")
    fun createStandardTx(
            @Body createStandardTxParams: CreateStandardTxRequestParams
    ): Observable<CreateTxResponse>

    @POST("v2/public/createdealcontracttx")
    fun createDealContract(
            @Body params: CreateDealTxRequestParams
    ): Observable<CreateTxResponse>

    @POST("v2/public/createfundingcontracttx")
    fun createFundingContract(
            @Body params: CreateFundingTxRequestParams
    ): Observable<CreateTxResponse>

    /**
     * Null parameters are dropped from the query. For example, getAddressInfo("abc", page = 0,
     * size = 20) sends id=abc&page=0&size=20 with no type. A non-null type is converted to a
     * string through the registered converters, and falls back to toString().
     */
    @GET("v2/public/address")
    fun getAddressInfo(
            @Query("id") id: String,
            @Query("type") type: TransactionsType? = null,
            @Query("page") page: Int? = null,
            @Query("size") size: Int? = null
    ): Observable<AddressDataResponse>

    /**
     * The token comes first and has a default, so pass params by name to use the stored farm
     * token.
     */
    @POST("v2/private/publishbotcontracttx")
    fun publishUnitContractTx(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Body params: ActionUnitContractTxRequestParams
    ): Observable<PublishUnitContractTxResponse>

    /**
     * Takes the same request type as publishUnitContractTx, and only the path and response type
     * differ.
     */
    @POST("v2/private/destroybotcontracttx")
    fun destroyUnitContractTx(
            @Header("Authorization") token: String =
                    Tokens.Bearer(SharedPreferencesUtil.farmAccessToken).stringValue(),
            @Body params: ActionUnitContractTxRequestParams
    ): Observable<DestroyUnitContractTxResponse>
}

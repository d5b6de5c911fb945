/*
 * Declares Retrofit endpoints, returning RxJava streams, for public address and transaction calls,
 * OAuth login, token check and revocation, terms acceptance, the user profile and localizations.
 * Paths that begin with a slash resolve from the host root and ignore any path in the base URL,
 * while terms/accept and localizations/get.json resolve relative to that path.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.rest.model.Localization
import com.veldevo.platincoins.rest.v3.entity.CheckTokenResponseData
import com.veldevo.platincoins.rest.v3.entity.LoginResponseData
import com.veldevo.platincoins.rest.v3.request.CreateDonationTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateStandardTxRequestParams
import com.veldevo.platincoins.rest.v3.request.SendTxRequestParams
import com.veldevo.platincoins.rest.v3.response.AcceptTermsResponseData
import com.veldevo.platincoins.rest.v3.response.AddressDataResponse
import com.veldevo.platincoins.rest.v3.response.CreateStandardTxResponse
import com.veldevo.platincoins.rest.v3.response.SendTxV2Response
import com.veldevo.platincoins.rest.v3.response.UserProfileDataResponse
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiInterface {
    /**
     * Retrofit leaves out null query values, so a call with only id sends just the id parameter.
     */
    @GET("/api/v2/public/address")
    fun getAddressInfo(
        @Query("id") id: String,
        @Query("type") type: TransactionsType? = null,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): Observable<AddressDataResponse>

    @PUT("terms/accept")
    fun acceptOAuthTerms(
        @Header("Authorization") token: String
    ): Observable<AcceptTermsResponseData>

    /**
     * Sends the credential as a header and every entry of params as a query parameter, even though
     * the method is POST.
     */
    @POST("/oauth/token")
    fun login(
        @Header("Authorization") base64Credential: String,
        @QueryMap params: Map<String, String>
    ): Single<LoginResponseData>

    @POST("/oauth/check_token")
    fun checkToken(
        @Header("Authorization") base64Credential: String,
        @Query("token") refreshToken: String
    ): Single<CheckTokenResponseData>

    /**
     * The default header reads SharedPreferencesUtil.farmAccessToken at each call, so a token
     * stored later is used without rebuilding the interface.
     */
    @GET("/passport/v1/user")
    fun getUserProfile(
        @Header("Authorization")
        token: String = "Bearer ${SharedPreferencesUtil.farmAccessToken}"
    ): Observable<UserProfileDataResponse>

    /**
     * Wrapping the reply in Response passes non-2xx replies to the subscriber as values with their
     * status code, not as errors.
     */
    @DELETE("/oauth/revoke/token")
    fun revokeToken(@Header("Authorization") token: String): Single<Response<Any>>

    /**
     * As with revokeToken, the Response wrapper exposes the status code of any reply.
     */
    @POST("localizations/get.json")
    fun getAllLocalizations(): Single<Response<Localization>>

    @POST("/api/v2/public/sendtx")
    fun sendTxV2(@Body sendTxParams: SendTxRequestParams): Observable<SendTxV2Response>

    @POST("/api/v2/public/createstandardtx")
    fun createStandardTx(
        @Body createStandardTxParams: CreateStandardTxRequestParams
    ): Observable<CreateStandardTxResponse>

    /**
     * Posts to the funding-contract endpoint but parses the reply as CreateStandardTxResponse, the
     * type that createStandardTx also returns.
     */
    @POST("/api/v2/public/createfundingcontracttx")
    fun createDonationTx(@Body createStandardTxParams: CreateDonationTxRequestParams): Observable<CreateStandardTxResponse>
}

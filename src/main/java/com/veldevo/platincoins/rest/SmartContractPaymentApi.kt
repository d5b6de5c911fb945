/*
 * Fetches smart-contract payment details for an order number, without an Authorization header.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.response.SmartContractPaymentDetailsResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface SmartContractPaymentApi {

    /**
     * The path literal is matched exactly by the server route, so its spelling must stay as
     * written.
     */
    @GET("smart-contract/v1/prirotia/order/{orderNum}")
    fun getPaymentDetails(@Path("orderNum") orderNum: Long): Observable<SmartContractPaymentDetailsResponse>

}

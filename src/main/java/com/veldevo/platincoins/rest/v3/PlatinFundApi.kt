/*
 * Declares the Retrofit endpoint that loads donation project details for one transaction id and
 * returns them as an RxJava Observable.
 */
package com.veldevo.platincoins.rest.v3

import com.veldevo.platincoins.rest.v3.response.DonationProjectDetailsResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface PlatinFundApi {

    /**
     * The transactionId argument fills the {transactionId} path segment.
     */
    @GET("funding/v1/transaction/{transactionId}")
    fun getDonationProjectDetails(@Path("transactionId") transactionId: Long?): Observable<DonationProjectDetailsResponse>

}

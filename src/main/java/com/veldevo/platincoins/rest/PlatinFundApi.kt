/*
 * Fetches a donation project's details by transaction id.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.response.PlatinHeroProjectDetailsResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface PlatinFundApi {

    /**
     * The id must be non-null when called, because Retrofit throws for a null path value.
     */
    @GET("funding/v1/transaction/{transactionId}")
    fun getDonationProjectDetails(@Path("transactionId") transactionId: Long?): Observable<PlatinHeroProjectDetailsResponse>

}

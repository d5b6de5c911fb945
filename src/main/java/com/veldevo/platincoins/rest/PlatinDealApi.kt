/*
 * Fetches deal order details by id, optionally scoped to a region.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.response.PlatinDealOrderDetailsResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlatinDealApi {

    /**
     * When region is null, Retrofit leaves the query parameter out entirely.
     */
    @GET("deal/v1/order/{id}")
    fun getOrderDetails(
            @Path("id") id: String,
            @Query("region") region: String?
    ): Observable<PlatinDealOrderDetailsResponse>
}

/*
 * Sends the PUT that accepts terms, with the Authorization header passed verbatim by the caller.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.response.AcceptTermsResponse
import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.PUT

interface DefaultApi {
    @PUT("terms/accept")
    fun acceptOAuthTerms(@Header("Authorization") token: String): Observable<AcceptTermsResponse>
}

/*
 * Fetches the remote app config with a Retrofit GET to whatever full URL the caller passes.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface AppConfigApi {
    @GET
    fun getRemoteAppConfig(@Url url: String): Observable<RemoteAppConfig>
}

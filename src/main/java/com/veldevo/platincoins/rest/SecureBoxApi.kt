/*
 * Posts a DataRequest body to a caller-supplied full URL for three operations, each returning a
 * Single: info, set config and get config.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.model.net.securebox.DataRequest
import com.veldevo.platincoins.model.net.securebox.DataResponse
import com.veldevo.platincoins.model.net.securebox.InfoResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SecureBoxApi {

    @POST
    fun getInfo(@Url url: String, @Body dataRequest: DataRequest): Single<InfoResponse>

    @POST
    fun setConfig(@Url url: String, @Body setConfigRequest: DataRequest): Single<DataResponse>

    @POST
    fun getConfig(@Url url: String, @Body dataRequest: DataRequest): Single<DataResponse>
}

/*
 * Declares transaction endpoints as Single calls that read an address's unspent outputs, broadcast
 * a transaction and request an emission transaction. None of them sets an Authorization header.
 */
package com.veldevo.platincoins.rest

import com.veldevo.platincoins.model.net.DepotTransactionRequest
import com.veldevo.platincoins.model.net.DepotTransactionResponse
import com.veldevo.platincoins.model.net.SendResponse
import com.veldevo.platincoins.model.net.TransactionSendObject
import com.veldevo.platincoins.model.net.TransactionsOutputsResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SendTransactionApi {

    /**
     * The address is placed in the path and URL-encoded by Retrofit.
     */
    @GET("address/unspent/{address}")
    fun getUnspentTransactions(@Path("address") address: String): Single<TransactionsOutputsResponse>

    @POST("tx/send")
    fun sendTransaction(@Body transactionSendObject: TransactionSendObject): Single<SendResponse>

    /**
     * This route carries a v1 prefix while the other two have none, yet all of them resolve
     * against the same base URL.
     */
    @POST("v1/emission/getemissiontx")
    fun getDepotTransaction(@Body depotTransactionRequest: DepotTransactionRequest): Single<DepotTransactionResponse>
}

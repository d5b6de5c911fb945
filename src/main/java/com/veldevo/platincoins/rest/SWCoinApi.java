/*
 * Retrofit interface for wallet info, unspent outputs and sending a transaction; each method
 * returns a Call that does nothing until it is executed or enqueued.
 */
package com.veldevo.platincoins.rest;

import com.veldevo.platincoins.model.net.SendResponse;
import com.veldevo.platincoins.model.net.TransactionSendObject;
import com.veldevo.platincoins.model.net.TransactionsOutputsResponse;
import com.veldevo.platincoins.model.net.WalletResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SWCoinApi {

    @GET("address/info/v2/{address}")
    Call<WalletResponse> getWalletInfo(@Path("address") String walletHash, @Query("limit") int limit);

    /**
     * Same path as the overload above plus a from query; Retrofit omits a query parameter whose
     * value is null, so a null from gives the same request.
     */
    @GET("address/info/v2/{address}")
    Call<WalletResponse> getWalletInfo(@Path("address") String walletHash, @Query("from") String from, @Query("limit") int limit);

    @GET("address/unspent/{address}")
    Call<TransactionsOutputsResponse> getUnspentTransactions(@Path("address") String walletHash);

    @POST("tx/send")
    Call<SendResponse> sendTransaction(@Body TransactionSendObject transactionSendObject);
}

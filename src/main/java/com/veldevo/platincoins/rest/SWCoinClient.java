/*
 * Wraps SWCoinApi so each method builds one Retrofit Call and enqueues it, returning at once while
 * the result or failure goes to the given callback. The short getWalletInfo overload sends LIMIT
 * as the limit. The last two methods are package-private, so only classes in this package can call
 * them.
 */
package com.veldevo.platincoins.rest;

import com.veldevo.platincoins.model.net.SendResponse;
import com.veldevo.platincoins.model.net.TransactionSendObject;
import com.veldevo.platincoins.model.net.TransactionsOutputsResponse;
import com.veldevo.platincoins.model.net.WalletResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class SWCoinClient {

    /**
     * Value sent as the limit query by the two-argument getWalletInfo.
     */
    public static final int LIMIT = 20;
    private SWCoinApi swCoinApi;

    public SWCoinClient(SWCoinApi swCoinApi) {
        this.swCoinApi = swCoinApi;
    }

    public void getWalletInfo(Callback<WalletResponse> callback, String hash, String from, int limit) {
        Call<WalletResponse> walletResponseCall = swCoinApi.getWalletInfo(hash, from, limit);
        // A Call can run only once, so every invocation creates a new Call instead of keeping one.
        walletResponseCall.enqueue(callback);
    }

    public void getWalletInfo(Callback<WalletResponse> callback, String hash) {
        Call<WalletResponse> walletResponseCall = swCoinApi.getWalletInfo(hash, LIMIT);
        walletResponseCall.enqueue(callback);
    }

    void getUnspentTransactions(Callback<TransactionsOutputsResponse> callback, String hash) {
        Call<TransactionsOutputsResponse> walletResponseCall = swCoinApi.getUnspentTransactions(hash);
        walletResponseCall.enqueue(callback);
    }

    void sendTransaction(TransactionSendObject transactionSendObject, Callback<SendResponse> callback) {
        Call<SendResponse> sendResponseCall = swCoinApi.sendTransaction(transactionSendObject);
        sendResponseCall.enqueue(callback);
    }
}

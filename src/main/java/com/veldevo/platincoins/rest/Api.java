/*
 * Retrofit interface with one POST to plcbox/status.json, resolved against the base URL, returning
 * the activation status as an RxJava Single.
 */
package com.veldevo.platincoins.rest;

import com.veldevo.platincoins.model.net.ActivationStatusRequest;
import com.veldevo.platincoins.model.net.ActivationStatusResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    @POST("plcbox/status.json")
    Single<ActivationStatusResponse> getSecureBoxActivationRx(@Body ActivationStatusRequest body);

}

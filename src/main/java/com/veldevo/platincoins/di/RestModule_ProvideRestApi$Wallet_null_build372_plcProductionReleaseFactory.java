/*
 * Creates an Api from a Retrofit instance through RestModule's provideRestApi method and exposes
 * it as a Factory<Api>. The Retrofit comes from restApiProvider, which despite its name supplies
 * Retrofit, not Api. get() resolves it and passes it, with the module, to the static helper, which
 * rejects a null result.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.rest.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideRestApi$Wallet_null_build372_plcProductionReleaseFactory implements Factory<Api> {
  private final RestModule module;

  private final Provider<Retrofit> restApiProvider;

  public RestModule_ProvideRestApi$Wallet_null_build372_plcProductionReleaseFactory(
      RestModule module, Provider<Retrofit> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public Api get() {
    // No result is kept between calls, so each call resolves a Retrofit and builds through the
    // module anew.
    return provideRestApi$Wallet_null_build372_plcProductionRelease(module, restApiProvider.get());
  }

  public static RestModule_ProvideRestApi$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Retrofit> restApiProvider) {
    return new RestModule_ProvideRestApi$Wallet_null_build372_plcProductionReleaseFactory(module, restApiProvider);
  }

  public static Api provideRestApi$Wallet_null_build372_plcProductionRelease(RestModule instance,
      Retrofit restApi) {
    return Preconditions.checkNotNull(instance.provideRestApi$Wallet_null_build372_plcProductionRelease(restApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Turns a Retrofit instance into an ApiInterface by delegating to RestModule, which gives
 * consumers the same type that the repository factories take through a Provider. get() pulls the
 * Retrofit from retrofitProvider. The static helper then calls the module and throws if the module
 * returns null.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.rest.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideApi$Wallet_null_build372_plcProductionReleaseFactory implements Factory<ApiInterface> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestModule_ProvideApi$Wallet_null_build372_plcProductionReleaseFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApi$Wallet_null_build372_plcProductionRelease(module, retrofitProvider.get());
  }

  public static RestModule_ProvideApi$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideApi$Wallet_null_build372_plcProductionReleaseFactory(module, retrofitProvider);
  }

  public static ApiInterface provideApi$Wallet_null_build372_plcProductionRelease(
      RestModule instance, Retrofit retrofit) {
    // checkNotNull returns its argument unchanged when it is non-null, so callers get the module's
    // own object.
    return Preconditions.checkNotNull(instance.provideApi$Wallet_null_build372_plcProductionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

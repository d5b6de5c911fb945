/*
 * Builds a SecureBoxApi from a Retrofit instance by calling RestModule's provideSecureBoxApi
 * method, and exposes the result as a Factory<SecureBoxApi>. Construction stores the module and a
 * Retrofit provider. get() draws a Retrofit and hands both to the static helper, which callers can
 * also use without the factory object and still get the non-null check.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.rest.SecureBoxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideSecureBoxApi$Wallet_null_build372_plcProductionReleaseFactory implements Factory<SecureBoxApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestModule_ProvideSecureBoxApi$Wallet_null_build372_plcProductionReleaseFactory(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SecureBoxApi get() {
    return provideSecureBoxApi$Wallet_null_build372_plcProductionRelease(module, retrofitProvider.get());
  }

  public static RestModule_ProvideSecureBoxApi$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideSecureBoxApi$Wallet_null_build372_plcProductionReleaseFactory(module, retrofitProvider);
  }

  public static SecureBoxApi provideSecureBoxApi$Wallet_null_build372_plcProductionRelease(
      RestModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message, so a null
    // SecureBoxApi never reaches consumers.
    return Preconditions.checkNotNull(instance.provideSecureBoxApi$Wallet_null_build372_plcProductionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a SendTransactionApi by passing a Retrofit instance from retrofitProvider into
 * RestModule's provideSendApi method. The flow matches the other API factories. create or the
 * constructor fixes the module and provider, get() resolves the provider and calls the static
 * helper, and that helper returns the module's object only after checking it is not null.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.rest.SendTransactionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideSendApi$Wallet_null_build372_plcProductionReleaseFactory implements Factory<SendTransactionApi> {
  private final RestModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestModule_ProvideSendApi$Wallet_null_build372_plcProductionReleaseFactory(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SendTransactionApi get() {
    return provideSendApi$Wallet_null_build372_plcProductionRelease(module, retrofitProvider.get());
  }

  public static RestModule_ProvideSendApi$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProvideSendApi$Wallet_null_build372_plcProductionReleaseFactory(module, retrofitProvider);
  }

  public static SendTransactionApi provideSendApi$Wallet_null_build372_plcProductionRelease(
      RestModule instance, Retrofit retrofit) {
    // The module method runs before the check, so any exception it throws passes straight to the
    // caller of get().
    return Preconditions.checkNotNull(instance.provideSendApi$Wallet_null_build372_plcProductionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

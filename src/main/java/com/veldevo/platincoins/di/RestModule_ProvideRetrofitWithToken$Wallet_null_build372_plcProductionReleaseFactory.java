/*
 * Supplies a Retrofit from RestModule's provideRetrofitWithToken method given a Context, apart
 * from the Retrofit made by provideApiRetrofit. Both produce the same Retrofit type, and nothing
 * in this class tells the two apart by type. get() takes the Context from contextProvider, calls
 * the module, and throws if the module returns null.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitWithToken$Wallet_null_build372_plcProductionReleaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  public RestModule_ProvideRetrofitWithToken$Wallet_null_build372_plcProductionReleaseFactory(
      RestModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // The module instance passed to create is reused on every call, so any state it holds is
    // shared by all Retrofit objects this factory yields.
    return provideRetrofitWithToken$Wallet_null_build372_plcProductionRelease(module, contextProvider.get());
  }

  public static RestModule_ProvideRetrofitWithToken$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Context> contextProvider) {
    return new RestModule_ProvideRetrofitWithToken$Wallet_null_build372_plcProductionReleaseFactory(module, contextProvider);
  }

  public static Retrofit provideRetrofitWithToken$Wallet_null_build372_plcProductionRelease(
      RestModule instance, Context mContext) {
    return Preconditions.checkNotNull(instance.provideRetrofitWithToken$Wallet_null_build372_plcProductionRelease(mContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces a Retrofit instance from an Android Context by calling RestModule's provideApiRetrofit
 * method, and exposes it as a Factory<Retrofit>. The Context comes from contextProvider at each
 * get(). The static helper can also be called directly with a module and a Context, and it raises
 * an exception if the module hands back null.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProvideApiRetrofit$Wallet_null_build372_plcProductionReleaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  public RestModule_ProvideApiRetrofit$Wallet_null_build372_plcProductionReleaseFactory(
      RestModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing in this class caches the result, so every get() calls the module again and may
    // return a different Retrofit object.
    return provideApiRetrofit$Wallet_null_build372_plcProductionRelease(module, contextProvider.get());
  }

  public static RestModule_ProvideApiRetrofit$Wallet_null_build372_plcProductionReleaseFactory create(
      RestModule module, Provider<Context> contextProvider) {
    return new RestModule_ProvideApiRetrofit$Wallet_null_build372_plcProductionReleaseFactory(module, contextProvider);
  }

  public static Retrofit provideApiRetrofit$Wallet_null_build372_plcProductionRelease(
      RestModule instance, Context mContext) {
    return Preconditions.checkNotNull(instance.provideApiRetrofit$Wallet_null_build372_plcProductionRelease(mContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}

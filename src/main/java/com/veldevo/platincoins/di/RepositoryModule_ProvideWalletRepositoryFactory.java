/*
 * Provides a WalletRepository that RepositoryModule builds from the Context supplied by
 * contextProvider. get() fetches the context and calls the static provideWalletRepository, which
 * wraps the module call in checkNotNull so that a null repository fails at once.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideWalletRepositoryFactory
    implements Factory<WalletRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideWalletRepositoryFactory(
      RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WalletRepository get() {
    // The module is called again on every get(), and no result is kept between calls.
    return provideWalletRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideWalletRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideWalletRepositoryFactory(module, contextProvider);
  }

  public static WalletRepository provideWalletRepository(
      RepositoryModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideWalletRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

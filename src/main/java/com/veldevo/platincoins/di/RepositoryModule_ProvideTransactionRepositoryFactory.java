/*
 * Builds a TransactionRepository by passing a Context and an ApiInterface, each from its own
 * provider, to RepositoryModule's provideTransactionRepository method. The factory holds only the
 * module and the two providers, all set once in the constructor. get() resolves both providers on
 * every call, and the static helper rejects a null repository with a NullPointerException carrying
 * the given message.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.data.repository.TransactionRepository;
import com.veldevo.platincoins.rest.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTransactionRepositoryFactory implements Factory<TransactionRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiInterface> apiProvider;

  public RepositoryModule_ProvideTransactionRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ApiInterface> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionRepository get() {
    // Java evaluates arguments left to right, so the Context is resolved before the ApiInterface.
    // If either provider throws, the module method is never reached and no repository is built.
    return provideTransactionRepository(module, contextProvider.get(), apiProvider.get());
  }

  public static RepositoryModule_ProvideTransactionRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ApiInterface> apiProvider) {
    return new RepositoryModule_ProvideTransactionRepositoryFactory(module, contextProvider, apiProvider);
  }

  public static TransactionRepository provideTransactionRepository(RepositoryModule instance,
      Context mContext, ApiInterface api) {
    return Preconditions.checkNotNull(instance.provideTransactionRepository(mContext, api), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides a SendRepository from RepositoryModule.provideSendTransactionRepository, which takes no
 * inputs, so the factory holds only the module. Each get() calls the module again and rejects a
 * null result with NullPointerException. Whether callers share one repository depends on scoping
 * outside this class.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.data.repository.SendRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSendTransactionRepositoryFactory
    implements Factory<SendRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideSendTransactionRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SendRepository get() {
    return provideSendTransactionRepository(module);
  }

  public static RepositoryModule_ProvideSendTransactionRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideSendTransactionRepositoryFactory(module);
  }

  public static SendRepository provideSendTransactionRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSendTransactionRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

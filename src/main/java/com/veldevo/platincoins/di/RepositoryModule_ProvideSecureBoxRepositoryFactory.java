/*
 * Provides a SecureBoxRepository by passing the Context from contextProvider to
 * RepositoryModule.provideSecureBoxRepository on each get(). The context is read at get() time, so
 * the provider must be able to supply one whenever the repository is requested. A null from the
 * module raises NullPointerException through checkNotNull. Nothing is cached here, so any sharing
 * of the repository depends on whatever wraps this factory.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.data.repository.SecureBoxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSecureBoxRepositoryFactory
    implements Factory<SecureBoxRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideSecureBoxRepositoryFactory(
      RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureBoxRepository get() {
    return provideSecureBoxRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideSecureBoxRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSecureBoxRepositoryFactory(module, contextProvider);
  }

  public static SecureBoxRepository provideSecureBoxRepository(
      RepositoryModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSecureBoxRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

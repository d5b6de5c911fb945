/*
 * Supplies a DonationRepository by passing an ApiInterface, taken from apiProvider, to
 * RepositoryModule's provideDonationRepository method. The constructor or the static create fixes
 * the module and provider once. Each get() resolves the provider and calls the static helper,
 * which throws a NullPointerException if the module returns null.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.data.repository.DonationRepository;
import com.veldevo.platincoins.rest.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDonationRepositoryFactory implements Factory<DonationRepository> {
  private final RepositoryModule module;

  private final Provider<ApiInterface> apiProvider;

  public RepositoryModule_ProvideDonationRepositoryFactory(RepositoryModule module,
      Provider<ApiInterface> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DonationRepository get() {
    // A new ApiInterface is requested on every call, and nothing here caches the repository, so
    // each get() asks the module again.
    return provideDonationRepository(module, apiProvider.get());
  }

  public static RepositoryModule_ProvideDonationRepositoryFactory create(RepositoryModule module,
      Provider<ApiInterface> apiProvider) {
    return new RepositoryModule_ProvideDonationRepositoryFactory(module, apiProvider);
  }

  public static DonationRepository provideDonationRepository(RepositoryModule instance,
      ApiInterface api) {
    return Preconditions.checkNotNull(instance.provideDonationRepository(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}

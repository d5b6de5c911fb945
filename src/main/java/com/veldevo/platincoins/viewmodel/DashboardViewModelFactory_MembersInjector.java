/*
 * Sets the wallet repository field of a DashboardViewModelFactory through Dagger member injection.
 * injectMembers asks the stored provider for one WalletRepository and passes it to the static
 * setter, which assigns it straight onto the instance.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardViewModelFactory_MembersInjector implements MembersInjector<DashboardViewModelFactory> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public DashboardViewModelFactory_MembersInjector(
      Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static MembersInjector<DashboardViewModelFactory> create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new DashboardViewModelFactory_MembersInjector(walletRepositoryProvider);
  }

  @Override
  public void injectMembers(DashboardViewModelFactory instance) {
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  /**
   * Can be called without an injector instance, and it overwrites whatever value walletRepository
   * held before.
   */
  public static void injectWalletRepository(DashboardViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

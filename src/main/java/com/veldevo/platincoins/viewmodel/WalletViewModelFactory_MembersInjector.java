/*
 * Injects a WalletRepository into a WalletViewModelFactory's repository field. injectMembers gets
 * the repository from the provider supplied at construction and delegates the assignment to the
 * static injectRepository, which can also be called directly.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletViewModelFactory_MembersInjector implements MembersInjector<WalletViewModelFactory> {
  private final Provider<WalletRepository> repositoryProvider;

  public WalletViewModelFactory_MembersInjector(Provider<WalletRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WalletViewModelFactory> create(
      Provider<WalletRepository> repositoryProvider) {
    return new WalletViewModelFactory_MembersInjector(repositoryProvider);
  }

  /**
   * Fetches from the provider on every call, so calling it again replaces the field with whatever
   * the provider returns then.
   */
  @Override
  public void injectMembers(WalletViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(WalletViewModelFactory instance,
      WalletRepository repository) {
    instance.repository = repository;
  }
}

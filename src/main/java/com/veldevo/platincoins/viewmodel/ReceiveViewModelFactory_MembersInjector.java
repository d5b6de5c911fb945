/*
 * Injects a WalletRepository into the field named repository of a ReceiveViewModelFactory. The
 * provider given to the constructor or to create is asked once per injectMembers call, and the
 * result is assigned through the static injectRepository.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveViewModelFactory_MembersInjector implements MembersInjector<ReceiveViewModelFactory> {
  private final Provider<WalletRepository> repositoryProvider;

  public ReceiveViewModelFactory_MembersInjector(Provider<WalletRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ReceiveViewModelFactory> create(
      Provider<WalletRepository> repositoryProvider) {
    return new ReceiveViewModelFactory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ReceiveViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The wallet repository lands in a field named repository, not walletRepository as in several
   * sibling factories.
   */
  public static void injectRepository(ReceiveViewModelFactory instance,
      WalletRepository repository) {
    instance.repository = repository;
  }
}

/*
 * Fills the two repository fields of a ConfigurationSecureBoxViewModelFactory through Dagger
 * member injection. The providers are kept from the constructor or create. injectMembers takes one
 * value from each provider and hands it to the matching static setter, the secure-box repository
 * first and the wallet repository second.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.SecureBoxRepository;
import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigurationSecureBoxViewModelFactory_MembersInjector implements MembersInjector<ConfigurationSecureBoxViewModelFactory> {
  private final Provider<SecureBoxRepository> repositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public ConfigurationSecureBoxViewModelFactory_MembersInjector(
      Provider<SecureBoxRepository> repositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static MembersInjector<ConfigurationSecureBoxViewModelFactory> create(
      Provider<SecureBoxRepository> repositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new ConfigurationSecureBoxViewModelFactory_MembersInjector(repositoryProvider, walletRepositoryProvider);
  }

  /**
   * The two gets run in order with no rollback, so if the wallet provider throws, repository is
   * already set and walletRepository stays unchanged.
   */
  @Override
  public void injectMembers(ConfigurationSecureBoxViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can set the field without a provider; it
   * assigns the field directly, so that field must be reachable from this package.
   */
  public static void injectRepository(ConfigurationSecureBoxViewModelFactory instance,
      SecureBoxRepository repository) {
    instance.repository = repository;
  }

  public static void injectWalletRepository(ConfigurationSecureBoxViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

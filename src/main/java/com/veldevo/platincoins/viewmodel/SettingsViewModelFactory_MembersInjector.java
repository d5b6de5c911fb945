/*
 * Gives a SettingsViewModelFactory its WalletRepository through Dagger member injection. The
 * stored provider is read once per injectMembers call, and the static setter writes the result
 * straight into the walletRepository field.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModelFactory_MembersInjector implements MembersInjector<SettingsViewModelFactory> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public SettingsViewModelFactory_MembersInjector(
      Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  /**
   * Does the same as the constructor but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SettingsViewModelFactory> create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new SettingsViewModelFactory_MembersInjector(walletRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModelFactory instance) {
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  public static void injectWalletRepository(SettingsViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

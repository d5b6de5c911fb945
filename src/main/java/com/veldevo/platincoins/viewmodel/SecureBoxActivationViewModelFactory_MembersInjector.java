/*
 * Hands a SecureBoxActivationViewModelFactory its WalletRepository through Dagger member
 * injection. Construction stores the provider, and injectMembers fetches one repository from it
 * and writes it into the instance's walletRepository field through the static setter.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecureBoxActivationViewModelFactory_MembersInjector implements MembersInjector<SecureBoxActivationViewModelFactory> {
  /**
   * Final and assigned only in the constructor, so an injector always draws from the same
   * provider.
   */
  private final Provider<WalletRepository> walletRepositoryProvider;

  public SecureBoxActivationViewModelFactory_MembersInjector(
      Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static MembersInjector<SecureBoxActivationViewModelFactory> create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new SecureBoxActivationViewModelFactory_MembersInjector(walletRepositoryProvider);
  }

  @Override
  public void injectMembers(SecureBoxActivationViewModelFactory instance) {
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  /**
   * Overwrites the field without a check, so injecting twice keeps only the last repository.
   */
  public static void injectWalletRepository(SecureBoxActivationViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

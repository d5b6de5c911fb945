/*
 * Gives a LoginViewModelFactory its WalletRepository by Dagger member injection: injectMembers
 * takes one value from the stored provider and routes it through the static setter, which writes
 * the field directly.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModelFactory_MembersInjector implements MembersInjector<LoginViewModelFactory> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public LoginViewModelFactory_MembersInjector(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static MembersInjector<LoginViewModelFactory> create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new LoginViewModelFactory_MembersInjector(walletRepositoryProvider);
  }

  /**
   * Each call asks the provider again and replaces any earlier walletRepository with the new
   * result.
   */
  @Override
  public void injectMembers(LoginViewModelFactory instance) {
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  public static void injectWalletRepository(LoginViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

/*
 * Fills both repository fields of a SendViewModelFactory through Dagger member injection. Two
 * providers are kept from construction. injectMembers asks the send provider first and the wallet
 * provider second, passing each result to its own static setter. The setters are independent, so
 * either can be called alone when a caller already holds that repository.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.SendRepository;
import com.veldevo.platincoins.data.repository.WalletRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendViewModelFactory_MembersInjector implements MembersInjector<SendViewModelFactory> {
  private final Provider<SendRepository> sendRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public SendViewModelFactory_MembersInjector(Provider<SendRepository> sendRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.sendRepositoryProvider = sendRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static MembersInjector<SendViewModelFactory> create(
      Provider<SendRepository> sendRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new SendViewModelFactory_MembersInjector(sendRepositoryProvider, walletRepositoryProvider);
  }

  /**
   * The calls run in order with no rollback: a throw from the wallet provider leaves
   * sendRepository already set and walletRepository unchanged.
   */
  @Override
  public void injectMembers(SendViewModelFactory instance) {
    injectSendRepository(instance, sendRepositoryProvider.get());
    injectWalletRepository(instance, walletRepositoryProvider.get());
  }

  public static void injectSendRepository(SendViewModelFactory instance,
      SendRepository sendRepository) {
    instance.sendRepository = sendRepository;
  }

  public static void injectWalletRepository(SendViewModelFactory instance,
      WalletRepository walletRepository) {
    instance.walletRepository = walletRepository;
  }
}

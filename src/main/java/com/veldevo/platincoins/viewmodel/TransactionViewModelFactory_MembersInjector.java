/*
 * Dagger members injector that writes a TransactionRepository into the repository field of an
 * existing TransactionViewModelFactory. The constructor or create keeps the provider. Later,
 * injectMembers calls get on it once and hands the result to the static injectRepository, which
 * other code can also call directly with a value it already has.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.TransactionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionViewModelFactory_MembersInjector implements MembersInjector<TransactionViewModelFactory> {
  private final Provider<TransactionRepository> repositoryProvider;

  public TransactionViewModelFactory_MembersInjector(
      Provider<TransactionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TransactionViewModelFactory> create(
      Provider<TransactionRepository> repositoryProvider) {
    return new TransactionViewModelFactory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TransactionViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(TransactionViewModelFactory instance,
      TransactionRepository repository) {
    // This writes the field directly, so the field cannot be private.
    instance.repository = repository;
  }
}

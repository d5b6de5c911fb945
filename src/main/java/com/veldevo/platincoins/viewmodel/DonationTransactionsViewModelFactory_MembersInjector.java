/*
 * Sets the repository field on an already constructed DonationTransactionsViewModelFactory as a
 * Dagger members injector. The provider is kept from construction and asked for a value once per
 * injectMembers call, and the static injectRepository helper then writes that value into the
 * instance.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.DonationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DonationTransactionsViewModelFactory_MembersInjector implements MembersInjector<DonationTransactionsViewModelFactory> {
  private final Provider<DonationRepository> repositoryProvider;

  public DonationTransactionsViewModelFactory_MembersInjector(
      Provider<DonationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DonationTransactionsViewModelFactory> create(
      Provider<DonationRepository> repositoryProvider) {
    return new DonationTransactionsViewModelFactory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DonationTransactionsViewModelFactory instance) {
    // The repository is resolved here, when injection runs, not when the injector is built.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DonationTransactionsViewModelFactory instance,
      DonationRepository repository) {
    instance.repository = repository;
  }
}

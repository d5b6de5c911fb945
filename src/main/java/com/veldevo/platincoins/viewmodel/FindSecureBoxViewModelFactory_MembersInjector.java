/*
 * Supplies a FindSecureBoxViewModelFactory with its SecureBoxRepository through Dagger member
 * injection. The provider is captured once at construction, and each injectMembers call fetches a
 * repository from it and assigns it via the static injectRepository.
 */
package com.veldevo.platincoins.viewmodel;

import com.veldevo.platincoins.data.repository.SecureBoxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindSecureBoxViewModelFactory_MembersInjector implements MembersInjector<FindSecureBoxViewModelFactory> {
  private final Provider<SecureBoxRepository> repositoryProvider;

  public FindSecureBoxViewModelFactory_MembersInjector(
      Provider<SecureBoxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FindSecureBoxViewModelFactory> create(
      Provider<SecureBoxRepository> repositoryProvider) {
    return new FindSecureBoxViewModelFactory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FindSecureBoxViewModelFactory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * A plain field assignment with no null check, so a null repository goes straight into the
   * factory.
   */
  public static void injectRepository(FindSecureBoxViewModelFactory instance,
      SecureBoxRepository repository) {
    instance.repository = repository;
  }
}

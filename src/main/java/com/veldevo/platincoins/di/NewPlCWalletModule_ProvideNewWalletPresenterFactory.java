/*
 * Supplies a NewWalletPresenter to Dagger by taking a NewWalletFragment from its provider on each
 * get() and passing it to the module's provideNewWalletPresenter method. A null result from the
 * module becomes a NullPointerException through checkNotNull, so this binding never yields null.
 * No instance is cached here, so each get() asks the module again.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.new_wallet.NewWalletFragment;
import com.veldevo.platincoins.fragments.new_wallet.NewWalletPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewPlCWalletModule_ProvideNewWalletPresenterFactory implements Factory<NewWalletPresenter> {
  private final NewPlCWalletModule module;

  private final Provider<NewWalletFragment> fragmentProvider;

  public NewPlCWalletModule_ProvideNewWalletPresenterFactory(
      NewPlCWalletModule module, Provider<NewWalletFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public NewWalletPresenter get() {
    // The fragment is fetched when get() runs, not when the factory is built, so the provider must
    // be able to supply one at that point.
    return provideNewWalletPresenter(module, fragmentProvider.get());
  }

  public static NewPlCWalletModule_ProvideNewWalletPresenterFactory create(
      NewPlCWalletModule module, Provider<NewWalletFragment> fragmentProvider) {
    return new NewPlCWalletModule_ProvideNewWalletPresenterFactory(module, fragmentProvider);
  }

  public static NewWalletPresenter provideNewWalletPresenter(
      NewPlCWalletModule instance, NewWalletFragment fragment) {
    return Preconditions.checkNotNull(
        instance.provideNewWalletPresenter(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

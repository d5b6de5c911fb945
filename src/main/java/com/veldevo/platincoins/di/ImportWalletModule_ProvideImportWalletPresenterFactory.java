/*
 * Adapts ImportWalletModule's presenter method to a Provider. get() pulls the fragment from
 * activityProvider and passes it, together with the module, to the static helper, which calls the
 * module and rejects a null result. Nothing is cached, so every get() yields a new presenter.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportWalletModule_ProvideImportWalletPresenterFactory implements Factory<ImportWalletPresenter> {
  private final ImportWalletModule module;

  private final Provider<ImportWalletFragmentV2> activityProvider;

  public ImportWalletModule_ProvideImportWalletPresenterFactory(ImportWalletModule module,
      Provider<ImportWalletFragmentV2> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ImportWalletPresenter get() {
    // The fragment is resolved again on each call.
    return provideImportWalletPresenter(module, activityProvider.get());
  }

  public static ImportWalletModule_ProvideImportWalletPresenterFactory create(ImportWalletModule module,
      Provider<ImportWalletFragmentV2> activityProvider) {
    return new ImportWalletModule_ProvideImportWalletPresenterFactory(module, activityProvider);
  }

  /** Proxies {@link ImportWalletModule#provideImportWalletPresenter(ImportWalletFragmentV2)}. */
  public static ImportWalletPresenter provideImportWalletPresenter(
      ImportWalletModule instance, ImportWalletFragmentV2 activity) {
    // Throws NullPointerException with this message if the module returns null, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideImportWalletPresenter(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

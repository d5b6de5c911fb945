/*
 * Builds ImportWalletPresenterImpl instances for injection: get asks the provider for a view and
 * creates a new presenter on every call.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportWalletPresenterImpl_Factory implements Factory<ImportWalletPresenterImpl> {
  private final Provider<ImportWalletView> importWalletViewProvider;

  public ImportWalletPresenterImpl_Factory(Provider<ImportWalletView> importWalletViewProvider) {
    this.importWalletViewProvider = importWalletViewProvider;
  }

  @Override
  public ImportWalletPresenterImpl get() {
    return new ImportWalletPresenterImpl(importWalletViewProvider.get());
  }

  public static ImportWalletPresenterImpl_Factory create(
      Provider<ImportWalletView> importWalletViewProvider) {
    return new ImportWalletPresenterImpl_Factory(importWalletViewProvider);
  }

  /**
   * Takes an untyped argument and casts it, so anything other than an ImportWalletView throws
   * ClassCastException here.
   */
  public static ImportWalletPresenterImpl newInstance(Object importWalletView) {
    return new ImportWalletPresenterImpl((ImportWalletView) importWalletView);
  }
}

/*
 * Supplies the vending screen's wallet address by calling the static
 * VendingModule.provideWalletAddress with the fragment from fragmentProvider. A null address
 * becomes a NullPointerException with the fixed message, so VendingPresenterImpl never receives a
 * null address through this binding.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.VendingFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VendingModule_ProvideWalletAddressFactory implements Factory<String> {
  private final Provider<VendingFragment> fragmentProvider;

  public VendingModule_ProvideWalletAddressFactory(Provider<VendingFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideWalletAddress(fragmentProvider.get());
  }

  public static VendingModule_ProvideWalletAddressFactory create(
      Provider<VendingFragment> fragmentProvider) {
    return new VendingModule_ProvideWalletAddressFactory(fragmentProvider);
  }

  public static String provideWalletAddress(VendingFragment fragment) {
    return Preconditions.checkNotNull(
        VendingModule.provideWalletAddress(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

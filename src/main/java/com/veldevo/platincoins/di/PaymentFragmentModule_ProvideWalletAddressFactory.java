/*
 * Supplies the wallet-address String for the payment screen by asking the module to read it from
 * the fragment taken from fragmentProvider. The result must be non-null: if the fragment yields
 * null, checkNotNull throws NullPointerException with the fixed message, so the failure appears at
 * injection time rather than later inside the presenter.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentFragmentModule_ProvideWalletAddressFactory implements Factory<String> {
  private final PaymentFragmentModule module;

  private final Provider<PaymentFragment> fragmentProvider;

  public PaymentFragmentModule_ProvideWalletAddressFactory(
      PaymentFragmentModule module, Provider<PaymentFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideWalletAddress(module, fragmentProvider.get());
  }

  public static PaymentFragmentModule_ProvideWalletAddressFactory create(
      PaymentFragmentModule module, Provider<PaymentFragment> fragmentProvider) {
    return new PaymentFragmentModule_ProvideWalletAddressFactory(module, fragmentProvider);
  }

  public static String provideWalletAddress(
      PaymentFragmentModule instance, PaymentFragment fragment) {
    return Preconditions.checkNotNull(
        instance.provideWalletAddress(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes the module's double amount as a boxed Double so it can travel through a
 * Provider<Double>, and the presenter factory unboxes it again. Unlike its neighbours it has no
 * null check, because a primitive double return cannot be null.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentFragmentModule_ProvideAmountFactory implements Factory<Double> {
  private final PaymentFragmentModule module;

  private final Provider<PaymentFragment> fragmentProvider;

  public PaymentFragmentModule_ProvideAmountFactory(
      PaymentFragmentModule module, Provider<PaymentFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Double get() {
    // Boxing happens on every call, and nothing is cached between calls.
    return Double.valueOf(provideAmount(module, fragmentProvider.get()));
  }

  public static PaymentFragmentModule_ProvideAmountFactory create(
      PaymentFragmentModule module, Provider<PaymentFragment> fragmentProvider) {
    return new PaymentFragmentModule_ProvideAmountFactory(module, fragmentProvider);
  }

  public static double provideAmount(PaymentFragmentModule instance, PaymentFragment fragment) {
    return instance.provideAmount(fragment);
  }
}

/*
 * Builds a PaymentPresenter from the module plus four providers: a Context, the PaymentFragment,
 * the qualified wallet address and the amount. Each get() pulls a value from every provider in
 * that order and hands them to the module's providePaymentPresenter, which constructs the
 * presenter. The amount arrives boxed and is unboxed here, so a null Double from amountProvider
 * would throw NullPointerException before the module is called. The module's result is
 * null-checked, so callers never receive null.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;
import com.veldevo.platincoins.activities.vending.payment.PaymentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentFragmentModule_ProvidePaymentPresenterFactory
    implements Factory<PaymentPresenter> {
  private final PaymentFragmentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PaymentFragment> paymentFragmentProvider;

  private final Provider<String> walletAddressProvider;

  /**
   * The amount is boxed because Provider holds objects, and get() converts it back to a primitive
   * double.
   */
  private final Provider<Double> amountProvider;

  public PaymentFragmentModule_ProvidePaymentPresenterFactory(
      PaymentFragmentModule module,
      Provider<Context> contextProvider,
      Provider<PaymentFragment> paymentFragmentProvider,
      Provider<String> walletAddressProvider,
      Provider<Double> amountProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.paymentFragmentProvider = paymentFragmentProvider;
    this.walletAddressProvider = walletAddressProvider;
    this.amountProvider = amountProvider;
  }

  @Override
  public PaymentPresenter get() {
    return providePaymentPresenter(
        module,
        contextProvider.get(),
        paymentFragmentProvider.get(),
        walletAddressProvider.get(),
        amountProvider.get().doubleValue());
  }

  public static PaymentFragmentModule_ProvidePaymentPresenterFactory create(
      PaymentFragmentModule module,
      Provider<Context> contextProvider,
      Provider<PaymentFragment> paymentFragmentProvider,
      Provider<String> walletAddressProvider,
      Provider<Double> amountProvider) {
    return new PaymentFragmentModule_ProvidePaymentPresenterFactory(
        module, contextProvider, paymentFragmentProvider, walletAddressProvider, amountProvider);
  }

  /**
   * This static form lets a caller that already holds every dependency skip the providers and
   * still get the same null check.
   */
  public static PaymentPresenter providePaymentPresenter(
      PaymentFragmentModule instance,
      Context context,
      PaymentFragment paymentFragment,
      String walletAddress,
      double amount) {
    return Preconditions.checkNotNull(
        instance.providePaymentPresenter(context, paymentFragment, walletAddress, amount),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Fills a PaymentFragment's presenter from a provider. injectMembers asks the provider for a
 * presenter and writes it straight into the field, so that field cannot be private.
 */
package com.veldevo.platincoins.activities.vending.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentPresenter> paymentPresenterProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentPresenter> paymentPresenterProvider) {
    this.paymentPresenterProvider = paymentPresenterProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentPresenter> paymentPresenterProvider) {
    return new PaymentFragment_MembersInjector(paymentPresenterProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Each call takes the provider's current value; whether that is a new instance depends on the
    // provider.
    injectPaymentPresenter(instance, paymentPresenterProvider.get());
  }

  public static void injectPaymentPresenter(PaymentFragment instance,
      PaymentPresenter paymentPresenter) {
    instance.paymentPresenter = paymentPresenter;
  }
}

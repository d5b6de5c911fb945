/*
 * Sets the fragment's presenter field from a provider. injectMembers calls get once for each
 * fragment it injects and assigns the result through injectPresenter, which can also be called
 * directly.
 */
package com.veldevo.platincoins.activities.vending.blestate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleStateFragment_MembersInjector implements MembersInjector<BleStateFragment> {
  private final Provider<BleStatePresenter> presenterProvider;

  public BleStateFragment_MembersInjector(Provider<BleStatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BleStateFragment> create(
      Provider<BleStatePresenter> presenterProvider) {
    return new BleStateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BleStateFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BleStateFragment instance, BleStatePresenter presenter) {
    // The field is package-visible, so this assignment works only from the fragment's package.
    instance.presenter = presenter;
  }
}

/*
 * Fills the injectable fields of a VendingFragment. injectMembers pulls one value from each
 * provider and writes it straight into the fragment's package-visible fields, the dispatching
 * injector first and then the presenter. Each static inject method makes the same assignment for a
 * single field and can be called on its own.
 */
package com.veldevo.platincoins.activities.vending;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VendingFragment_MembersInjector implements MembersInjector<VendingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<VendingPresenter> presenterProvider;

  public VendingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<VendingPresenter> presenterProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VendingFragment> create(
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<VendingPresenter> presenterProvider) {
    return new VendingFragment_MembersInjector(fragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(VendingFragment instance) {
    // Each injectMembers call asks the providers again, so whether two fragments share a presenter
    // depends on how the providers were bound.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectFragmentInjector(
      VendingFragment instance, DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectPresenter(VendingFragment instance, VendingPresenter presenter) {
    instance.presenter = presenter;
  }
}

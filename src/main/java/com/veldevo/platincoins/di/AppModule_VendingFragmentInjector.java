/*
 * Registers an injector for VendingFragment in the class-keyed AndroidInjector factory map. Each
 * injection builds a subcomponent backed by VendingModule bindings.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.VendingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_VendingFragmentInjector.VendingFragmentSubcomponent.class)
public abstract class AppModule_VendingFragmentInjector {
  /**
   * Not meant to be instantiated.
   */
  private AppModule_VendingFragmentInjector() {}

  /**
   * Entry keyed by VendingFragment.class; duplicates of this key in one component are rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(VendingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VendingFragmentSubcomponent.Factory builder);

  /**
   * Binds the VendingFragment being injected so VendingModule can consume it.
   */
  @Subcomponent(modules = VendingModule.class)
  public interface VendingFragmentSubcomponent extends AndroidInjector<VendingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VendingFragment> {}
  }
}

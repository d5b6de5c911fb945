/*
 * Registers a BleStateFragment injector in Dagger's class-keyed map of AndroidInjector factories,
 * so injecting a BleStateFragment is routed to a subcomponent built from BleStateFragmentModule.
 * The @Binds method maps the subcomponent's Factory to the BleStateFragment class key, and the
 * private constructor prevents instances.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent.class)
public abstract class VendingModule_BleStateFragmentInjector {
  private VendingModule_BleStateFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(BleStateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BleStateFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = BleStateFragmentModule.class)
  public interface BleStateFragmentSubcomponent extends AndroidInjector<BleStateFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<BleStateFragment> {}
  }
}

/*
 * Registers an injector for NewWalletFragment by binding its subcomponent factory into the
 * class-keyed AndroidInjector factory map. Injecting that fragment creates a subcomponent that
 * draws on NewPlCWalletModule.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.new_wallet.NewWalletFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent.class)
public abstract class AppModule_NewWalletActivityInjector {
  /**
   * Private constructor: only the binding and nested types are used.
   */
  private AppModule_NewWalletActivityInjector() {}

  /**
   * Key NewWalletFragment.class maps to this factory; a duplicate key in the same component fails
   * the build.
   */
  @Binds
  @IntoMap
  @ClassKey(NewWalletFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewWalletFragmentSubcomponent.Factory builder);

  /**
   * The injected fragment instance becomes available to NewPlCWalletModule bindings.
   */
  @Subcomponent(modules = NewPlCWalletModule.class)
  public interface NewWalletFragmentSubcomponent extends AndroidInjector<NewWalletFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewWalletFragment> {}
  }
}

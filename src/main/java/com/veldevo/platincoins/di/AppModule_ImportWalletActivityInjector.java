/*
 * Registers an injector for ImportWalletFragmentV2. A subcomponent factory is bound into the
 * class-keyed map of AndroidInjector factories. Injecting a fragment of that class finds this
 * entry, and the entry builds a subcomponent with ImportWalletModule bindings.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent.class)
public abstract class AppModule_ImportWalletActivityInjector {
  /**
   * Never instantiated; only its abstract binding and nested types are used.
   */
  private AppModule_ImportWalletActivityInjector() {}

  /**
   * Map entry keyed by ImportWalletFragmentV2.class; a second entry with the same key in one
   * component is a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(ImportWalletFragmentV2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImportWalletFragmentV2Subcomponent.Factory builder);

  /**
   * The fragment passed to the factory is bound inside this subcomponent, so ImportWalletModule
   * can depend on it.
   */
  @Subcomponent(modules = ImportWalletModule.class)
  public interface ImportWalletFragmentV2Subcomponent
      extends AndroidInjector<ImportWalletFragmentV2> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImportWalletFragmentV2> {}
  }
}

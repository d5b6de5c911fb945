/*
 * Registers a PaymentFragment injector in Dagger's class-keyed map of AndroidInjector factories,
 * so injecting a PaymentFragment goes through a subcomponent built from PaymentFragmentModule,
 * which supplies the address, amount and presenter bindings. The @Binds method keys the
 * subcomponent's Factory by the PaymentFragment class.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent.class)
public abstract class VendingModule_PaymentFragmentInjector {
  private VendingModule_PaymentFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PaymentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaymentFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = PaymentFragmentModule.class)
  public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PaymentFragment> {}
  }
}

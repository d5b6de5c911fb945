/*
 * Produces BleStatePresenter instances for the graph. Each get() pulls the fragment and Bluetooth
 * adapter from their providers and hands them to the module's provider method. The static create
 * builds the factory. The static providesBleStatePresenter calls the module with values already
 * resolved and rejects a null result.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;

import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment;
import com.veldevo.platincoins.activities.vending.blestate.BleStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleStateFragmentModule_ProvidesBleStatePresenterFactory implements Factory<BleStatePresenter> {
  private final BleStateFragmentModule module;

  /**
   * Providers are stored, not resolved, so the fragment and adapter are fetched only when get()
   * runs.
   */
  private final Provider<BleStateFragment> fragmentProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BleStateFragmentModule_ProvidesBleStatePresenterFactory(
      BleStateFragmentModule module,
      Provider<BleStateFragment> fragmentProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public BleStatePresenter get() {
    // No caching: each call resolves both dependencies again and yields a fresh presenter from the
    // module.
    return providesBleStatePresenter(module, fragmentProvider.get(), bluetoothAdapterProvider.get());
  }

  /**
   * Equivalent to the constructor; the module and both providers are kept as given.
   */
  public static BleStateFragmentModule_ProvidesBleStatePresenterFactory create(
      BleStateFragmentModule module,
      Provider<BleStateFragment> fragmentProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new BleStateFragmentModule_ProvidesBleStatePresenterFactory(module, fragmentProvider, bluetoothAdapterProvider);
  }

  public static BleStatePresenter providesBleStatePresenter(
      BleStateFragmentModule instance, BleStateFragment fragment,
      BluetoothAdapter bluetoothAdapter) {
    // The @Provides method is not @Nullable, so a null return throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesBleStatePresenter(fragment, bluetoothAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

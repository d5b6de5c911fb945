/*
 * Supplies the BluetoothAdapter for the vending screen by passing the fragment from
 * vendingFragmentProvider to the static VendingModule.providesBluetoothAdapter. Unlike the other
 * factories here, the result is returned without a null check, so get() returns null whenever the
 * module method does, for example on a device without the BLE feature.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;

import com.veldevo.platincoins.activities.vending.VendingFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VendingModule_ProvidesBluetoothAdapterFactory
    implements Factory<BluetoothAdapter> {
  private final Provider<VendingFragment> vendingFragmentProvider;

  public VendingModule_ProvidesBluetoothAdapterFactory(
      Provider<VendingFragment> vendingFragmentProvider) {
    this.vendingFragmentProvider = vendingFragmentProvider;
  }

  @Override
  public BluetoothAdapter get() {
    return providesBluetoothAdapter(vendingFragmentProvider.get());
  }

  public static VendingModule_ProvidesBluetoothAdapterFactory create(
      Provider<VendingFragment> vendingFragmentProvider) {
    return new VendingModule_ProvidesBluetoothAdapterFactory(vendingFragmentProvider);
  }

  public static BluetoothAdapter providesBluetoothAdapter(VendingFragment vendingFragment) {
    return VendingModule.providesBluetoothAdapter(vendingFragment);
  }
}

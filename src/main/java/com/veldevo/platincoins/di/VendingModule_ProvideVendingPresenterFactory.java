/*
 * Provides a VendingPresenter from three providers: the VendingFragment, a BluetoothAdapter and
 * the qualified wallet address. VendingModule's provides methods are static, so no module instance
 * is held and the static provideVendingPresenter calls VendingModule directly. The adapter may be
 * null, since providesBluetoothAdapter returns null in several cases, and it is passed through
 * unchanged. Only the resulting presenter is null-checked.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;

import com.veldevo.platincoins.activities.vending.VendingFragment;
import com.veldevo.platincoins.activities.vending.VendingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VendingModule_ProvideVendingPresenterFactory
    implements Factory<VendingPresenter> {
  private final Provider<VendingFragment> vendingFragmentProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<String> walletAddressProvider;

  public VendingModule_ProvideVendingPresenterFactory(
      Provider<VendingFragment> vendingFragmentProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<String> walletAddressProvider) {
    this.vendingFragmentProvider = vendingFragmentProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.walletAddressProvider = walletAddressProvider;
  }

  @Override
  public VendingPresenter get() {
    // Every provider is queried on each get(), in the order fragment, adapter, address, so the
    // adapter lookup and the address extraction run again unless those providers cache.
    return provideVendingPresenter(
        vendingFragmentProvider.get(), bluetoothAdapterProvider.get(), walletAddressProvider.get());
  }

  public static VendingModule_ProvideVendingPresenterFactory create(
      Provider<VendingFragment> vendingFragmentProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<String> walletAddressProvider) {
    return new VendingModule_ProvideVendingPresenterFactory(
        vendingFragmentProvider, bluetoothAdapterProvider, walletAddressProvider);
  }

  public static VendingPresenter provideVendingPresenter(
      VendingFragment vendingFragment,
      BluetoothAdapter bluetoothAdapter,
      String walletAddress) {
    return Preconditions.checkNotNull(
        VendingModule.provideVendingPresenter(vendingFragment, bluetoothAdapter, walletAddress),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Wires the vending screen: it derives a BluetoothAdapter and a qualified wallet address from the
 * VendingFragment, feeds both into a VendingPresenterImpl, and declares injectors for the payment
 * and BLE-state child fragments. The adapter binding can be null, so the presenter may receive a
 * null adapter. The provides methods are static, so they are called without a module instance. The
 * two abstract injector methods define subcomponents built from PaymentFragmentModule and
 * BleStateFragmentModule.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veldevo.platincoins.activities.vending.VendingFragment;
import com.veldevo.platincoins.activities.vending.VendingPresenter;
import com.veldevo.platincoins.activities.vending.VendingPresenterImpl;
import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment;
import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@Module
abstract class VendingModule {

    /**
     * Returns null when the fragment has no context, the API level is below 23 (M), or the device
     * lacks the Bluetooth Low Energy feature.
     */
    @Provides
    static BluetoothAdapter providesBluetoothAdapter(VendingFragment vendingFragment) {
        Context context = vendingFragment.getContext();
        // Because && short-circuits, the package manager is queried only after the context has
        // been checked for null.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // getSystemService may still return null here, and that case also yields a null
            // adapter instead of throwing.
            return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        }
        return null;
    }

    @VendingFragment.WalletAddress
    @Provides
    static String provideWalletAddress(VendingFragment fragment) {
        return fragment.extractWalletAddress();
    }

    @Provides
    static VendingPresenter provideVendingPresenter(VendingFragment vendingFragment, BluetoothAdapter bluetoothAdapter,
                                             @VendingFragment.WalletAddress String walletAddress) {
        // The constructor takes the address before the adapter, the reverse of this method's
        // parameter order, so keep the two matched when changing either signature.
        return new VendingPresenterImpl(vendingFragment, walletAddress, bluetoothAdapter);
    }


    @ContributesAndroidInjector(modules = PaymentFragmentModule.class)
    abstract PaymentFragment paymentFragmentInjector();

    @ContributesAndroidInjector(modules = BleStateFragmentModule.class)
    abstract BleStateFragment bleStateFragmentInjector();

}

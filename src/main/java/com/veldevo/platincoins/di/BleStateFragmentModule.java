/*
 * Supplies the presenter for the BLE state screen from the fragment and the BluetoothAdapter in
 * the graph.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;

import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment;
import com.veldevo.platincoins.activities.vending.blestate.BleStatePresenter;
import com.veldevo.platincoins.activities.vending.blestate.BleStatePresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
class BleStateFragmentModule {
    /**
     * Unscoped, so every request constructs a new BleStatePresenterImpl.
     */
    @Provides
    BleStatePresenter providesBleStatePresenter(BleStateFragment fragment, BluetoothAdapter adapter){
        return new BleStatePresenterImpl(fragment, adapter);
    }
}

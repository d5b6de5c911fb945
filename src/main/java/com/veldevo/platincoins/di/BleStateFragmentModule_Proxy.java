/*
 * Public way to create the package-private BleStateFragmentModule.
 */
package com.veldevo.platincoins.di;

public final class BleStateFragmentModule_Proxy {
  private BleStateFragmentModule_Proxy() {}

  public static BleStateFragmentModule newInstance() {
    return new BleStateFragmentModule();
  }
}

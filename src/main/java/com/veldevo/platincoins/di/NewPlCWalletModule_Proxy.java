/*
 * Builds a fresh NewPlCWalletModule with its no-argument constructor, and the private constructor
 * blocks instances of the proxy itself.
 */
package com.veldevo.platincoins.di;

public final class NewPlCWalletModule_Proxy {
  private NewPlCWalletModule_Proxy() {}

  public static NewPlCWalletModule newInstance() {
    return new NewPlCWalletModule();
  }}

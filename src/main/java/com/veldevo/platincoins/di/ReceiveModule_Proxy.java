/*
 * Builds a ReceiveModule with its no-argument constructor, and the private constructor blocks
 * instances of the proxy.
 */
package com.veldevo.platincoins.di;

public final class ReceiveModule_Proxy {
  private ReceiveModule_Proxy() {}

  public static ReceiveModule newInstance() {
    return new ReceiveModule();
  }}

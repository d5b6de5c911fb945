/*
 * Creates a fresh ImportWalletModule on each newInstance call; the private constructor prevents
 * instances of the proxy itself.
 */
package com.veldevo.platincoins.di;

public final class ImportWalletModule_Proxy {
  private ImportWalletModule_Proxy() {
  }

  public static ImportWalletModule newInstance() {
    return new ImportWalletModule();
  }
}

package com.veldevo.platincoins.listener

/**
 * Interface used for receiving clicks on a wallet address text.
 */
interface WalletAddressTextClickListener {

  /**
   * Called with the wallet address taken from the clicked text.
   */
  fun onAddressClick(address: String)
}

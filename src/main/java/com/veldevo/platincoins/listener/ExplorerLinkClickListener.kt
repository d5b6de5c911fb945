package com.veldevo.platincoins.listener

/**
 * Listener for clicking on explorer's link.
 */
interface ExplorerLinkClickListener {

  /**
   * Receives only the transaction id of the clicked link.
   */
  fun onExplorerLinkClicked(transactionId: String)
}

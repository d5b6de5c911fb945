/*
 * Declares a single no-argument, no-result callback that implementers supply to receive balance
 * update notifications.
 */
package com.veldevo.platincoins.fragments.transactions

interface BalanceUpdatesCallback {
    fun onBalanceUpdated()
}

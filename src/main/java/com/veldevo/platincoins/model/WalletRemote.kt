/*
 * Holds a nullable transaction list, which stays null until assigned.
 */
package com.veldevo.platincoins.model

class WalletRemote {
    var transactions: ArrayList<TransactionRemote>? = null
}

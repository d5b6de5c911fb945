/*
 * Describes the header rows as a sealed hierarchy whose subclasses are built by reflection. Each
 * subclass reads its balance from the wallet info in CredentialHolder at the moment it is created,
 * so every lookup returns current values.
 */
package com.veldevo.platincoins.fragments.transactions.header

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.utils.CredentialHolder
import kotlin.reflect.full.createInstance

sealed class TransactionsScreenHeaderInfo private constructor(
    val title: String,
    val balance: Double
) {
    companion object {
        val size = TransactionsScreenHeaderInfo::class.sealedSubclasses.size

        fun getByPosition(position: Int): TransactionsScreenHeaderInfo {
            // With two subclasses, only positions 0 and 1 pass, and 2 or -1 throw.
            if (position > size -1 || position < 0) {
                throw IllegalArgumentException("Incorrect position")
            }

            // createInstance works here because each subclass has a constructor with no arguments.
            return TransactionsScreenHeaderInfo::class.sealedSubclasses[position].createInstance()
        }

    }

    class AvailableBalance : TransactionsScreenHeaderInfo(
            title = getResStr(R.string.wallet_title),
            balance = CredentialHolder.getInstance().walletInfo.totalBalance
    )

    class FrozenBalance : TransactionsScreenHeaderInfo(
            title = getResStr(R.string.lbl_frozen),
            balance = CredentialHolder.getInstance().walletInfo.frozenBalance
    )

}

/*
 * Supplies the two pages of the transactions screen: position 0 builds a TransactionsFragment and
 * position 1 a FrozenTransactionsFragment. Titles are looked up by position in
 * TransactionsScreenHeaderInfo.
 */
package com.veldevo.platincoins.fragments.transactions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.veldevo.platincoins.fragments.transactions.frozen.FrozenTransactionsFragment
import com.veldevo.platincoins.fragments.transactions.header.TransactionsScreenHeaderInfo

/**
 * A null manager throws at construction because of the force unwrap; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
class RootTransactionsTabAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Any position other than the two constants throws, so TABS_COUNT must match these
        // branches.
        return when (position) {
            ALL_TRANSACTIONS_SCREEN -> TransactionsFragment()
            DONATION_TRANSACTIONS_SCREEN -> FrozenTransactionsFragment()
            else -> throw IllegalArgumentException("Invalid adapter position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence = TransactionsScreenHeaderInfo.getByPosition(position).title

    override fun getCount(): Int {
        return TABS_COUNT
    }

    companion object {
        const val ALL_TRANSACTIONS_SCREEN = 0
        const val DONATION_TRANSACTIONS_SCREEN = 1
        const val TABS_COUNT = 2
    }
}

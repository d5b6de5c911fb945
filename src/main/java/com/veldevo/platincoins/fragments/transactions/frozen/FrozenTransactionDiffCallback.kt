/*
 * DiffUtil callback for frozen transactions: rows with equal txId are one item, and they are
 * rebound only when the objects differ by equals.
 */
package com.veldevo.platincoins.fragments.transactions.frozen

import androidx.recyclerview.widget.DiffUtil
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction

class FrozenTransactionDiffCallback : DiffUtil.ItemCallback<UIFrozenTransaction>() {

    override fun areItemsTheSame(oldItem: UIFrozenTransaction, newItem: UIFrozenTransaction): Boolean =
        oldItem.txId == newItem.txId

    override fun areContentsTheSame(oldItem: UIFrozenTransaction, newItem: UIFrozenTransaction): Boolean =
        oldItem == newItem
}

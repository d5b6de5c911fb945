/*
 * DiffUtil callback for special transactions: rows with equal txId are one item, and they are
 * rebound only when equals reports a change.
 */
package com.veldevo.platincoins.fragments.transactions.special

import androidx.recyclerview.widget.DiffUtil
import com.veldevo.platincoins.model.special.UISpecialTransaction

class SpecialTransactionDiffCallback : DiffUtil.ItemCallback<UISpecialTransaction>() {

    override fun areItemsTheSame(oldItem: UISpecialTransaction, newItem: UISpecialTransaction): Boolean =
        oldItem.txId == newItem.txId

    override fun areContentsTheSame(oldItem: UISpecialTransaction, newItem: UISpecialTransaction): Boolean =
        oldItem == newItem
}

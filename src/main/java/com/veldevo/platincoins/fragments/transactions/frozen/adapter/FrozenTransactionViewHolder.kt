/*
 * Base holder for frozen-transaction rows. bind accepts null, so subclasses must handle a missing
 * item.
 */
package com.veldevo.platincoins.fragments.transactions.frozen.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction

abstract class FrozenTransactionViewHolder<T: UIFrozenTransaction>(view: View): RecyclerView.ViewHolder(view) {

    abstract fun bind(frozenTransaction: T?)
}

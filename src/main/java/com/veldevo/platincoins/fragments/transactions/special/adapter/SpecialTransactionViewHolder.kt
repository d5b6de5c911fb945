/*
 * Base row holder for special transactions, typed to one UISpecialTransaction subtype per
 * subclass.
 */
package com.veldevo.platincoins.fragments.transactions.special.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.veldevo.platincoins.model.special.UISpecialTransaction

abstract class SpecialTransactionViewHolder<T : UISpecialTransaction>(view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * The item may be null, so implementations must cope with that.
     */
    abstract fun bind(specialTransaction: T?)

}

/*
 * Lets a RecyclerView diff transactions: rows are the same item when their ids match
 * (TextUtils.equals also treats two nulls as equal) and unchanged only when equals holds.
 */
package com.veldevo.platincoins.fragments.transactions;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.veldevo.platincoins.model.Transaction;

public class TransactionDiffCallback extends DiffUtil.ItemCallback<Transaction> {

    @Override
    public boolean areItemsTheSame(Transaction oldItem, Transaction newItem) {
        return TextUtils.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(Transaction oldItem, Transaction newItem) {
        return oldItem.equals(newItem);
    }
}

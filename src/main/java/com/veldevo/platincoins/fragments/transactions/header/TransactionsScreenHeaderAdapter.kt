/*
 * Fills a header list with one row per subclass of TransactionsScreenHeaderInfo, and each row
 * shows a title and a balance. Both the row count and the item for each position come from the
 * sealed hierarchy, so adding a subclass adds a row.
 */
package com.veldevo.platincoins.fragments.transactions.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.R

class TransactionsScreenHeaderAdapter :
        RecyclerView.Adapter<TransactionsScreenHeaderAdapter.TransactionsScreenHeaderViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int): TransactionsScreenHeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_transactions_header, parent, false)
        return TransactionsScreenHeaderViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counted by reflection, which gives two rows at present: AvailableBalance and
        // FrozenBalance.
        return TransactionsScreenHeaderInfo::class.sealedSubclasses.size
    }

    override fun onBindViewHolder(holder: TransactionsScreenHeaderViewHolder, position: Int) {
        holder.bind(TransactionsScreenHeaderInfo.getByPosition(position))
    }

    class TransactionsScreenHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(transactionsHeaderInfo: TransactionsScreenHeaderInfo) {
            itemView.findViewById<TextView>(R.id.tv_lbl_transaction_header)
                    .text = transactionsHeaderInfo.title

            // Double.toString gives unformatted text, for example 12.5 shows as "12.5" and
            // 10000000.0 shows as "1.0E7".
            itemView.findViewById<TextView>(R.id.balance_amount)
                    .text = transactionsHeaderInfo.balance.toString()
        }

    }

}

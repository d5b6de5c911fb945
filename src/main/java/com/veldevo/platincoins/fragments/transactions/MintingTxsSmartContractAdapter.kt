/*
 * Shows a list of smart-contract minting transactions in a RecyclerView, one row per list entry.
 * The adapter inflates a row layout for each view holder, and the holder fills that row from a
 * MintingTxSmartContract. Each row shows a formatted date and an amount. Completed entries are
 * highlighted with a special colour and the minting icon, and pending ones use the layout's own
 * colours and the processing icon. The list is passed in through the constructor.
 */
package com.veldevo.platincoins.fragments.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.farm.contract.MintingTxSmartContract
import com.veldevo.platincoins.utils.DateUtil

import kotlinx.android.synthetic.main.item_minting_transaction_smart_contract.view.*

class MintingTxsSmartContractAdapter(
        private var mintingTransactions: List<MintingTxSmartContract>
) : RecyclerView.Adapter<MintingTxsSmartContractAdapter.MintingTxSmartContractViewHolder>() {


    // The row is inflated with attachToRoot set to false, because RecyclerView adds and removes
    // item views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MintingTxSmartContractViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.item_minting_transaction_smart_contract,
                        parent,
                        false
                )

        return MintingTxSmartContractViewHolder(itemView)
    }

    // The row count is read from the list on each call, so it reflects whatever list the adapter
    // holds at that moment.
    override fun getItemCount() = mintingTransactions.size

    override fun onBindViewHolder(holder: MintingTxSmartContractViewHolder, position: Int) {
        holder.bind(mintingTransactions[position])
    }

    // The holder records the row's default text colours once, before the first bind can change
    // them, so that a recycled row can get them back.
    class MintingTxSmartContractViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val defaultValueColors = itemView.tv_minting_value_tx_smart_contract.textColors
        private val defaultLabelColors = itemView.tv_minting_lbl_tx_smart_contract.textColors
        fun bind(mintingTx: MintingTxSmartContract) {
            itemView.tv_minting_date_tx_smart_contract.text =
                    DateUtil.toMintingTxOfSmartContractDate(mintingTx.date)
            itemView.tv_minting_value_tx_smart_contract.text = itemView.context.getString(
                    R.string.transaction_amount_positive,
                    mintingTx.value
            )

            // Both branches set the colours and the icon, so a recycled row that showed a
            // completed entry does not keep the highlight when it is reused for a pending one.
            if (mintingTx.isCompleted) {
                val color = ContextCompat.getColor(
                        itemView.context,
                        R.color.transactions_special
                )

                itemView.tv_minting_value_tx_smart_contract.setTextColor(color)
                itemView.tv_minting_lbl_tx_smart_contract.setTextColor(color)
                itemView.ic_minting_icon_tx_smart_contract.setImageResource(R.drawable.ic_minting)
            } else {
                itemView.tv_minting_value_tx_smart_contract.setTextColor(defaultValueColors)
                itemView.tv_minting_lbl_tx_smart_contract.setTextColor(defaultLabelColors)
                itemView.ic_minting_icon_tx_smart_contract.setImageResource(R.drawable.ic_processing)
            }
        }

    }
}

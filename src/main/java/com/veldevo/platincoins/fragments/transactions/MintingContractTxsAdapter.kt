/*
 * Renders a fixed list of SmartContractTx items as RecyclerView rows. onCreateViewHolder inflates
 * one row layout per holder, and onBindViewHolder hands the item at that position to the holder's
 * bind. bind writes the date and the amount, then sets a color and icon that depend on whether the
 * item is completed. The holder keeps the layout's original text colors so that a reused row can
 * return to its uncompleted look.
 */
package com.veldevo.platincoins.fragments.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.domain.farm.contract.SmartContractTx
import com.veldevo.platincoins.utils.DateUtil

/**
 * The list is read only through its size and by index, so the item count always equals the list
 * size, and an empty list shows no rows.
 */
class MintingContractTxsAdapter(private var smartContractTxs: List<SmartContractTx>) :
    RecyclerView.Adapter<MintingContractTxsAdapter.MintingTxSmartContractViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MintingTxSmartContractViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        val view =
            inflater.inflate(R.layout.item_minting_transaction_smart_contract, parent, false)
        return MintingTxSmartContractViewHolder(view)
    }

    override fun getItemCount(): Int {
        return smartContractTxs.size
    }

    override fun onBindViewHolder(holder: MintingTxSmartContractViewHolder, position: Int) {
        holder.bind(smartContractTxs[position])
    }

    class MintingTxSmartContractViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These are read once, when the holder is built and before any bind recolors the views, so
         * they hold the colors defined in the layout.
         */
        private val defaultValueColors =
            view.findViewById<TextView>(R.id.tv_minting_value_tx_smart_contract).textColors
        private val defaultLabelColors =
            view.findViewById<TextView>(R.id.tv_minting_lbl_tx_smart_contract).textColors

        fun bind(tx: SmartContractTx) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_minting_date_tx_smart_contract).text =
                    DateUtil.toSmartContractTxDate(tx.date)

                findViewById<TextView>(R.id.tv_minting_value_tx_smart_contract).text = context.getString(
                    R.string.transaction_amount_positive, tx.value)

                // Both branches set the colors and the icon because holders are recycled: without
                // the else branch, a row first bound to a completed tx would keep the highlight
                // and the minting icon when rebound to a pending one.
                if (tx.isCompleted) {
                    val color = ContextCompat.getColor(context, R.color.transactions_special)

                    findViewById<TextView>(R.id.tv_minting_value_tx_smart_contract).setTextColor(color)
                    findViewById<TextView>(R.id.tv_minting_lbl_tx_smart_contract).setTextColor(color)

                    findViewById<ImageView>(R.id.ic_minting_icon_tx_smart_contract)
                        .setImageResource(R.drawable.ic_minting)
                } else {
                    findViewById<TextView>(R.id.tv_minting_value_tx_smart_contract).setTextColor(defaultValueColors)
                    findViewById<TextView>(R.id.tv_minting_lbl_tx_smart_contract).setTextColor(defaultLabelColors)

                    findViewById<ImageView>(R.id.ic_minting_icon_tx_smart_contract)
                        .setImageResource(R.drawable.ic_processing)
                }
            }

        }

    }
}

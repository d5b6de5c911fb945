/*
 * Renders the SmartContractTx entries nested inside a minting unit transaction row, as
 * MintingUnitTxViewHolder uses it. Creation inflates the item layout, and binding passes the item
 * at that position to the holder. The holder writes the date and the amount. For completed entries
 * it then chooses the minting-unit color and icon; otherwise it restores the layout's colors and
 * shows a processing icon. The original text colors are captured when the holder is built so that
 * reused rows can return to them.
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
 * The list is held as given and never replaced, so a new list needs a new adapter, which
 * MintingUnitTxViewHolder creates on each bind.
 */
class MintingUnitSmartContractTxsAdapter(private val smartContractTxs: List<SmartContractTx>) :
    RecyclerView.Adapter<MintingUnitSmartContractTxsAdapter.MintingUnitSmartContractViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MintingUnitSmartContractViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.item_minting_unit_smart_contract_transaction, parent, false)
        return MintingUnitSmartContractViewHolder(view)
    }

    override fun getItemCount(): Int {
        return smartContractTxs.size
    }

    override fun onBindViewHolder(holder: MintingUnitSmartContractViewHolder, position: Int) {
        holder.bind(smartContractTxs[position])
    }

    class MintingUnitSmartContractViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These are captured before any bind changes the views, so they hold the colors from
         * item_minting_unit_smart_contract_transaction.
         */
        private val defaultValueColors =
            view.findViewById<TextView>(R.id.tv_value_minting_unit_smart_contract_tx).textColors
        private val defaultLabelColors =
            view.findViewById<TextView>(R.id.tv_lbl_minting_unit_smart_contract_tx).textColors

        fun bind(tx: SmartContractTx) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_date_minting_unit_smart_contract_tx).text =
                    DateUtil.toSmartContractTxDate(tx.date)

                findViewById<TextView>(R.id.tv_value_minting_unit_smart_contract_tx).text = context.getString(
                    R.string.transaction_amount_positive, tx.value)

                // The colors and the icon are set in both branches because a recycled holder may
                // still carry the completed styling from an earlier item.
                if (tx.isCompleted) {
                    val color = ContextCompat.getColor(context, R.color.transaction_minting_unit)

                    findViewById<TextView>(R.id.tv_value_minting_unit_smart_contract_tx).setTextColor(color)
                    findViewById<TextView>(R.id.tv_lbl_minting_unit_smart_contract_tx).setTextColor(color)

                    findViewById<ImageView>(R.id.iv_minting_unit_smart_contract_tx)
                        .setImageResource(R.drawable.ic_minting_unit_tx)
                } else {
                    findViewById<TextView>(R.id.tv_value_minting_unit_smart_contract_tx).setTextColor(defaultValueColors)
                    findViewById<TextView>(R.id.tv_lbl_minting_unit_smart_contract_tx).setTextColor(defaultLabelColors)

                    findViewById<ImageView>(R.id.iv_minting_unit_smart_contract_tx)
                        .setImageResource(R.drawable.ic_processing)
                }
            }

        }

    }
}

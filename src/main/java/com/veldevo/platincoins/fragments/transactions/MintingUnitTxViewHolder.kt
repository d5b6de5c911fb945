/*
 * Fills one row for a UIMintingUnitTransaction with the tx id, the amount with a leading plus, the
 * date, the beneficiarWalletAddress and a nested list of its mintingTxs. The state icon comes from
 * the transaction's completion or progress resource. isExpanded decides which of the expand and
 * collapse icons shows and whether the extra-info block is visible. Both the id text and the
 * more-details text forward the transaction id to the optional ExplorerLinkClickListener.
 */
package com.veldevo.platincoins.fragments.transactions

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.format4zeroesPLC
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.transactions.frozen.adapter.FrozenTransactionViewHolder
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.model.transaction.UIMintingUnitTransaction
import com.veldevo.platincoins.utils.DateUtil

class MintingUnitTxViewHolder(
    view: View,
    private val explorerLinkClickListener: ExplorerLinkClickListener? = null
) : FrozenTransactionViewHolder<UIMintingUnitTransaction>(view) {
    /**
     * A null transaction leaves the row as it was; nothing is cleared.
     */
    override fun bind(frozenTransaction: UIMintingUnitTransaction?) {
        with(itemView) {
            frozenTransaction?.let { tx ->
                val txDate = DateUtil.formatTransactionDate(context, tx.date)

                findViewById<TextView>(R.id.tv_smart_contract_hash_minting_unit_tx).text = tx.txId
                findViewById<TextView>(R.id.tv_amount_minting_unit_tx).text =
                    "+ ${tx.amount.format4zeroesPLC()}"
                findViewById<TextView>(R.id.tv_date_minting_unit_tx).text = txDate
                findViewById<TextView>(R.id.tv_beneficiar_address_minting_unit_tx).text =
                    tx.beneficiarWalletAddress
                // A new MintingUnitSmartContractTxsAdapter is built on each bind because that
                // adapter's list is fixed; keeping the old one would show the previous tx's
                // entries in a recycled row.
                findViewById<RecyclerView>(R.id.rv_minting_unit_txs).adapter =
                    MintingUnitSmartContractTxsAdapter(tx.mintingTxs)

                if (tx.isCompleted) {
                    findViewById<ImageView>(R.id.iv_state_minting_unit_tx).setImageResource(tx.completionIconResId)
                } else {
                    findViewById<ImageView>(R.id.iv_state_minting_unit_tx).setImageResource(tx.progressIconResId)
                }

                // The collapse icon tracks isExpanded and the expand icon tracks its negation, so
                // exactly one of them shows; the extra-info block below follows isExpanded.
                findViewById<ImageView>(R.id.ic_collapse_minting_unit_tx).apply {
                    if (tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }

                findViewById<ImageView>(R.id.ic_expand_minting_unit_tx).apply {
                    if (!tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }

                findViewById<LinearLayout>(R.id.ll_additional_info_minting_unit_tx).apply {
                    if (tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }
                // Listeners are reassigned on every bind so that both clickable texts refer to the
                // current tx.txId; with a null listener, taps have no effect.
                findViewById<TextView>(R.id.tv_smart_contract_hash_minting_unit_tx).setOnClickListener {
                    explorerLinkClickListener?.onExplorerLinkClicked(tx.txId)
                }
                findViewById<TextView>(R.id.tv_more_details_minting_unit_tx).setOnClickListener {
                    explorerLinkClickListener?.onExplorerLinkClicked(tx.txId)
                }
            }
        }
    }
}

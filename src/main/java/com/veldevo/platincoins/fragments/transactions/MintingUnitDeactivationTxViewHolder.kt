/*
 * Fills one row for a UIMintingUnitDeactivationTransaction as a FrozenTransactionViewHolder. bind
 * writes the amount with a leading minus, the formatted date and the receiver address. It takes
 * the state icon from the transaction's own completion or progress resource and shows or hides the
 * expand, collapse and details views according to isExpanded. Taps on the more-details text are
 * passed, with the transaction id, to the optional ExplorerLinkClickListener.
 */
package com.veldevo.platincoins.fragments.transactions

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.format4zeroesPLC
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.transactions.frozen.adapter.FrozenTransactionViewHolder
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.model.transaction.UIMintingUnitDeactivationTransaction
import com.veldevo.platincoins.utils.DateUtil

class MintingUnitDeactivationTxViewHolder(
    view: View,
    private val explorerLinkClickListener: ExplorerLinkClickListener? = null
) : FrozenTransactionViewHolder<UIMintingUnitDeactivationTransaction>(view) {
    /**
     * A null transaction skips every step, so the row keeps whatever it showed before.
     */
    override fun bind(frozenTransaction: UIMintingUnitDeactivationTransaction?) {
        with(itemView) {
            frozenTransaction?.let { tx ->
                findViewById<TextView>(R.id.tv_amount_minting_unit_deactivation_tx).text =
                    "- ${tx.amount.format4zeroesPLC()}"
                findViewById<TextView>(R.id.tv_date_minting_unit_deactivation_tx).text =
                    DateUtil.formatTransactionDate(context, tx.date)
                findViewById<TextView>(R.id.tv_receiver_address_minting_unit_deactivation_tx).text =
                    tx.receiverWalletAddress

                if (tx.isCompleted) {
                    findViewById<ImageView>(R.id.iv_state_minting_unit_deactivation_tx).setImageResource(tx.completionIconResId)
                } else {
                    findViewById<ImageView>(R.id.iv_state_minting_unit_deactivation_tx).setImageResource(tx.progressIconResId)
                }

                // The collapse icon follows isExpanded and the expand icon follows its negation,
                // so exactly one of the two is visible at a time; the extra-info block also
                // follows isExpanded.
                findViewById<ImageView>(R.id.iv_collapse_minting_unit_deactivation_tx).apply {
                    if (tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }

                findViewById<ImageView>(R.id.iv_expand_minting_unit_deactivation_tx).apply {
                    if (!tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }

                findViewById<LinearLayout>(R.id.ll_additional_info_minting_unit_deactivation_tx).apply {
                    if (tx.isExpanded) {
                        visible()
                    } else {
                        gone()
                    }
                }
                // The listener is replaced on each bind so that a recycled row opens the current
                // tx's id; with no ExplorerLinkClickListener the tap does nothing.
                findViewById<TextView>(R.id.tv_more_details_minting_unit_deactivation_tx).setOnClickListener {
                    explorerLinkClickListener?.onExplorerLinkClicked(tx.txId)
                }
            }
        }
    }
}

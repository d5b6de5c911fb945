/*
 * Binds one deal transaction row from a UIDealTransaction for the shared
 * FrozenTransactionViewHolder base. It writes the amounts, date, address and hash, and shows or
 * hides the freezing period. It also picks the state icon, applies the item's own expanded flag,
 * and routes address and hash taps to the optional listeners given at construction.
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
import com.veldevo.platincoins.listener.WalletAddressTextClickListener
import com.veldevo.platincoins.model.transaction.UIDealTransaction
import com.veldevo.platincoins.utils.DateUtil

class PlatinDealTxViewHolder(view: View, private val explorerLinkClickListener: ExplorerLinkClickListener?, private val addressClickListener: WalletAddressTextClickListener?) :
    FrozenTransactionViewHolder<UIDealTransaction>(view) {


    override fun bind(frozenTransaction: UIDealTransaction?) {
        // A null transaction skips the whole bind, so the row keeps whatever an earlier bind put
        // into it.
        frozenTransaction?.apply {
            itemView.apply {
                val transactionDate = DateUtil.formatTransactionDate(context, (date))
                // The deal amount carries a leading minus, and the expected amount of new PLC,
                // written into the nested expectation view, carries a plus.
                findViewById<TextView>(R.id.tv_amount_platindeal_transaction).text = "- ${amount.format4zeroesPLC()}"
                findViewById<TextView>(R.id.tv_date_platindeal_transaction).text = transactionDate
                findViewById<TextView>(R.id.tv_wallet_address_platindeal_tx).text = walletAddress
                findViewById<TextView>(R.id.tv_hash_platindeal_tx).text = smartContractHash
                val expectationAmountView = findViewById<View>(R.id.view_expectation_amount_platindeal_tx)
                expectationAmountView.findViewById<TextView>(R.id.tv_amount_platindeal_expectation_amount).text = "+ ${expectationAmountOfNewPLC.format4zeroesPLC()}"

                // The dates are copied into locals so the null check below can smart-cast them,
                // because Kotlin does not smart-cast another object's properties that it cannot
                // prove stable.
                val freezingDateFrom = freezingDateFrom
                val freezingDateTo = freezingDateTo
                // The label and the period become visible only when both dates are present;
                // otherwise they are hidden.
                if (freezingDateFrom != null && freezingDateTo != null) {
                    val freezingPeriod = "${DateUtil.toFundingTxPeriodDate(freezingDateFrom)} - ${DateUtil.toFundingTxPeriodDate(freezingDateTo)}"
                    val lblFreezingPeriod = findViewById<TextView>(R.id.tv_lbl_freezing_period_platindeal_tx)
                    lblFreezingPeriod.visible()
                    val freezingPeriodView = findViewById<TextView>(R.id.tv_freezing_period_platindeal_tx)
                    freezingPeriodView.visible()
                    freezingPeriodView.text = freezingPeriod
                } else {
                    // Both views are hidden explicitly because an earlier bind of this reused row
                    // may have made them visible.
                    findViewById<TextView>(R.id.tv_lbl_freezing_period_platindeal_tx).gone()
                    findViewById<TextView>(R.id.tv_freezing_period_platindeal_tx).gone()
                }

                if (isCompleted) {
                    findViewById<ImageView>(R.id.ic_state_platindeal_tx).setImageResource(completionIconResId)
                } else {
                    findViewById<ImageView>(R.id.ic_state_platindeal_tx).setImageResource(progressIconResId)
                }

                // The detail container and the collapse arrow follow isExpanded together, and the
                // expand arrow takes the opposite value, so exactly one arrow is visible.
                findViewById<LinearLayout>(R.id.ll_additional_info_platindeal_tx).visibility = if (isExpanded) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.ic_collapse_platindeal_tx).visibility = if (isExpanded) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.ic_expand_platindeal_tx).visibility = if (isExpanded) View.GONE else View.VISIBLE

                // Listeners are set again on every bind so they act on the item just bound. The
                // address handler reads the text back from the view, which holds walletAddress
                // from above.
                findViewById<TextView>(R.id.tv_wallet_address_platindeal_tx).setOnClickListener {
                    addressClickListener?.onAddressClick(findViewById<TextView>(R.id.tv_wallet_address_platindeal_tx).text.toString())
                }
                // The hash tap passes the smart contract hash to the explorer listener, and does
                // nothing when no listener was given.
                findViewById<TextView>(R.id.tv_hash_platindeal_tx).setOnClickListener {
                    explorerLinkClickListener?.onExplorerLinkClicked(smartContractHash)
                }
            }
        }
    }

}

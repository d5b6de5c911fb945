/*
 * Binds one PriroTia contract row from a UIPriroTiaContractTransaction: amount, date, address and
 * freezing period text, plus the state icon. The expanded or collapsed layout is taken from the
 * item's own flag, and address and more-details taps go to the optional listeners. A null item
 * leaves the row untouched.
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
import com.veldevo.platincoins.model.transaction.UIPriroTiaContractTransaction
import com.veldevo.platincoins.utils.DateUtil

class PriroTiaContractTxViewHolder(view: View, private val explorerLinkClickListener: ExplorerLinkClickListener?, private val addressClickListener: WalletAddressTextClickListener?) :
    FrozenTransactionViewHolder<UIPriroTiaContractTransaction>(view) {

    override fun bind(frozenTransaction: UIPriroTiaContractTransaction?) {
        frozenTransaction?.apply {
            val view = itemView

            // Unlike the deal row, the amount has no sign prefix.
            view.findViewById<TextView>(R.id.tv_amount_prirotia_contract_tx).text = amount.format4zeroesPLC()
            view.findViewById<TextView>(R.id.tv_date_prirotia_contract_tx).text = DateUtil.formatTransactionDate(view.context, (date))
            view.findViewById<TextView>(R.id.tv_wallet_address_prirotia_contract_tx).text = walletAddress
            view.findViewById<TextView>(R.id.tv_freezing_period_prirotia_contract_tx).text =
                "${DateUtil.toDonationPeriodDate(freezingDateFrom)}-${DateUtil.toDonationPeriodDate(freezingDateTo)}"
            // The item supplies both icon resource ids itself, and isCompleted only chooses
            // between them.
            if (isCompleted) {
                view.findViewById<ImageView>(R.id.iv_state_prirotia_contract_tx).setImageResource(completionIconResId)
            } else {
                view.findViewById<ImageView>(R.id.iv_state_prirotia_contract_tx).setImageResource(progressIconResId)
            }

            // Exactly one of the collapse and expand icons ends up visible, and the additional
            // info container follows the collapse icon.
            val collapseIconView = view.findViewById<ImageView>(R.id.ic_collapse_prirotia_contract_tx)
            if (isExpanded) collapseIconView.visible() else collapseIconView.gone()

            val expandIconView = view.findViewById<ImageView>(R.id.ic_expand_prirotia_contract_tx)
            if (isExpanded.not()) expandIconView.visible() else expandIconView.gone()

            val additionalInfoContainer = view.findViewById<LinearLayout>(R.id.ll_additional_info_prirotia_contract_tx)
            if (isExpanded) additionalInfoContainer.visible() else additionalInfoContainer.gone()

            // Listeners are reattached on every bind so they capture the item just bound, and a
            // missing listener makes the tap do nothing.
            view.findViewById<TextView>(R.id.tv_wallet_address_prirotia_contract_tx).setOnClickListener {
                addressClickListener?.onAddressClick(walletAddress)
            }

            // The more-details link sends the transaction id to the explorer listener, whereas the
            // deal row sends its contract hash instead.
            view.findViewById<TextView>(R.id.tv_more_details_prirotia_contract_tx).setOnClickListener {
                explorerLinkClickListener?.onExplorerLinkClicked(txId)
            }
        }
    }
}

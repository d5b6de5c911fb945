/*
 * Shows a paged list of special transactions of two kinds, minting-contract and donation
 * (funding), each with its own layout and view holder. getItemViewType picks the kind from the
 * item's runtime class, and onCreateViewHolder builds the matching holder. Tapping a row calls
 * toggle, which flips the item's isExpanded flag, records or drops its txId in expandedItemsIds,
 * and asks for that row to be rebound. onBindViewHolder then re-applies the flag from the id list
 * before bind draws the row. The three click listeners are optional properties that the host sets,
 * and each is read only when a tap happens.
 */
package com.veldevo.platincoins.fragments.transactions.special

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.veldevo.platincoins.R
import com.veldevo.platincoins.adapters.BasePagingAdapter
import com.veldevo.platincoins.extension.format4zeroesPLC
import com.veldevo.platincoins.fragments.transactions.MintingTxsSmartContractAdapter
import com.veldevo.platincoins.fragments.transactions.special.adapter.SpecialTransactionViewHolder
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.listener.FundingProjectLinkClickListener
import com.veldevo.platincoins.listener.WalletAddressTextClickListener
import com.veldevo.platincoins.model.special.UIFundingTransaction
import com.veldevo.platincoins.model.special.UIMintingContractTransaction
import com.veldevo.platincoins.model.special.UISpecialTransaction
import com.veldevo.platincoins.utils.DateUtil

import kotlinx.android.synthetic.main.item_donation_transaction.view.*
import kotlinx.android.synthetic.main.item_minting_contract_transaction.view.*

class SpecialTransactionsPagedAdapter :
    BasePagingAdapter<UISpecialTransaction, SpecialTransactionViewHolder<*>>(
        SpecialTransactionDiffCallback()
    ) {


    // View type codes returned by getItemViewType and switched on in onCreateViewHolder, so the
    // two values must stay distinct.
    companion object {

        private const val MINTING_CONTRACT_TYPE = 0

        private const val DONATION_TYPE = 1
    }


    // Ids of expanded items, so the expanded state survives rebinding
    private val expandedItemsIds = mutableListOf<String>()


    // When null, taps on a donation row's wallet address do nothing; the property is read at tap
    // time, so it can be set after rows are bound.
    var addressClickListener: WalletAddressTextClickListener? = null


    // Used by both holders: the contract hash on donation rows and the "more details" text on
    // minting rows.
    var explorerLinkClickListener: ExplorerLinkClickListener? = null


    // Only fires for donation rows whose item has a non-null projectLink.
    var fundingProjectLinkClickListener: FundingProjectLinkClickListener? = null


    // Inner class, so its click handlers can reach the adapter's listener properties.
    inner class DonationTransactionViewHolder(
        view: View
    ) : SpecialTransactionViewHolder<UIFundingTransaction>(view) {

        /**
         * A null item leaves every view as it was, so the row keeps whatever it showed before.
         */
        override fun bind(specialTransaction: UIFundingTransaction?) {
            specialTransaction?.let {
                val formattedDate = DateUtil.formatTransactionDate(itemView.context, specialTransaction.date)

                // Donation amounts get a "- " prefix, while minting amounts get "+ ".
                itemView.tv_amount_donation_transaction.text = "- ${specialTransaction.amount.format4zeroesPLC()}"
                itemView.tv_date_donation_transaction.text = formattedDate
                itemView.tv_wallet_address_donation_tx.text = specialTransaction.walletAddress
                itemView.tv_hash_donation_tx.text = specialTransaction.smartContractHash
                itemView.tv_expectation_amount_donation_tx.text = "${specialTransaction.expectationAmountOfNewPLC.format4zeroesPLC()}"

                // The optional rows are hidden first because holders are recycled; without this, a
                // previous item's freezing period or project would stay visible.
                itemView.tv_lbl_freezing_period_donation_tx.visibility = View.GONE
                itemView.tv_freezing_period_donation_tx.visibility = View.GONE
                itemView.tv_lbl_project_donation_tx.visibility = View.GONE
                itemView.tv_project_name_donation_tx.visibility = View.GONE

                // The freezing period is shown only when both dates are non-null. If either is
                // missing, the rows stay hidden from the reset above.
                specialTransaction.freezingDateFrom?.let { dateFrom ->
                    specialTransaction.freezingDateTo?.let { dateTo ->
                        itemView.tv_lbl_freezing_period_donation_tx.visibility = View.VISIBLE
                        itemView.tv_freezing_period_donation_tx.visibility = View.VISIBLE
                        itemView.tv_freezing_period_donation_tx.text = "${DateUtil.toFundingTxPeriodDate(dateFrom)} - ${DateUtil.toFundingTxPeriodDate(dateTo)}"
                    }
                }

                specialTransaction.projectName?.let { name ->
                    itemView.tv_lbl_project_donation_tx.visibility = View.VISIBLE
                    itemView.tv_project_name_donation_tx.visibility = View.VISIBLE
                    itemView.tv_project_name_donation_tx.text = name
                }

                // The old listener is cleared so a recycled row cannot open the previous item's
                // project link. A new one is set only when projectLink is present.
                itemView.tv_project_name_donation_tx.setOnClickListener(null)
                specialTransaction.projectLink?.let {
                    itemView.tv_project_name_donation_tx.setOnClickListener {
                        fundingProjectLinkClickListener?.onFundingProjectLincClicked(specialTransaction.projectLink!!)
                    }
                }

                // Completed rows get the completion icon and the special colour on the expected
                // amount; all others get the progress icon and grey.
                if (specialTransaction.isCompleted) {
                    itemView.ic_state_donation_tx.setImageResource(
                        specialTransaction.completionIconResId
                    )
                    itemView.tv_expectation_amount_donation_tx.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.transactions_special)
                    )
                } else {
                    itemView.ic_state_donation_tx.setImageResource(
                        specialTransaction.progressIconResId
                    )
                    itemView.tv_expectation_amount_donation_tx.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.grey)
                    )
                }

                // Expanded rows show the extra info and the collapse icon and hide the expand
                // icon; collapsed rows show the reverse.
                itemView.ll_additional_info_donation_tx.visibility = if (specialTransaction.isExpanded) View.VISIBLE else View.GONE
                itemView.ic_collapse_donation_tx.visibility = if (specialTransaction.isExpanded) View.VISIBLE else View.GONE
                itemView.ic_expand_donation_tx.visibility = if (specialTransaction.isExpanded) View.GONE else View.VISIBLE

                itemView.tv_wallet_address_donation_tx.setOnClickListener {
                    // Passes the text currently on screen, which is the walletAddress set earlier
                    // in this bind.
                    addressClickListener?.onAddressClick(itemView.tv_wallet_address_donation_tx.text.toString())
                }

                itemView.tv_hash_donation_tx.setOnClickListener {
                    explorerLinkClickListener?.onExplorerLinkClicked(specialTransaction.smartContractHash)
                }
            }
        }
    }


    // Holder for UIMintingContractTransaction rows, with the same null handling and expand logic
    // as the donation holder.
    inner class MintingContractTransactionViewHolder(
        view: View
    ) : SpecialTransactionViewHolder<UIMintingContractTransaction>(view) {

        override fun bind(specialTransaction: UIMintingContractTransaction?) {
            specialTransaction?.let {
                val formattedDate = DateUtil.formatTransactionDate(itemView.context, specialTransaction.date)

                itemView.tv_amount_minting_contract_tx.text = "+ ${specialTransaction.amount.format4zeroesPLC()}"
                itemView.tv_date_minting_contract_tx.text = formattedDate
                itemView.tv_frozen_amount_minting_contract_tx.text = specialTransaction.frozenAmount.format4zeroesPLC()
                itemView.tv_sender_address_minting_contract_tx.text = specialTransaction.senderWalletAddress
                // A new nested adapter over mintingTxs is created on every bind.
                itemView.rv_minting_contract_txs.adapter = MintingTxsSmartContractAdapter(
                    specialTransaction.mintingTxs
                )
                itemView.tv_more_details_minting_tx.setOnClickListener {
                    // Minting rows open the explorer with txId, while donation rows use
                    // smartContractHash.
                    explorerLinkClickListener?.onExplorerLinkClicked(
                        specialTransaction.txId
                    )
                }

                if (specialTransaction.isCompleted) {
                    itemView.ic_state_minting_contract_tx.setImageResource(
                        specialTransaction.completionIconResId
                    )
                } else {
                    itemView.ic_state_minting_contract_tx.setImageResource(
                        specialTransaction.progressIconResId
                    )
                }

                // Same visibility rule as the donation holder, written with a negation: expanded
                // shows the collapse icon and info, collapsed shows the expand icon.
                itemView.ic_collapse_minting_contract_tx.visibility = if (specialTransaction.isExpanded) View.VISIBLE else View.GONE
                itemView.ic_expand_minting_contract_tx.visibility = if (!specialTransaction.isExpanded) View.VISIBLE else View.GONE

                itemView.ll_additional_info_minting_contract_tx.visibility = if (!specialTransaction.isExpanded) View.GONE else View.VISIBLE
            }
        }
    }

    // Any code other than the two constants throws. The row click is attached once per holder, and
    // toggle reads the holder's current position, so a recycled holder still toggles the item it
    // now shows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialTransactionViewHolder<*> {
        return when (viewType) {
            MINTING_CONTRACT_TYPE -> {
                MintingContractTransactionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_minting_contract_transaction, parent, false)
                ).apply {
                    itemView.setOnClickListener {
                        toggle(this)
                    }
                }
            }
            DONATION_TYPE -> {
                DonationTransactionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_donation_transaction, parent, false)
                ).apply {
                    itemView.setOnClickListener {
                        toggle(this)
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: SpecialTransactionViewHolder<*>, position: Int) {
        when (holder) {
            is MintingContractTransactionViewHolder -> {
                // With as?, an item of the wrong class becomes null, and bind then leaves the row
                // untouched.
                val transaction = getItem(position) as? UIMintingContractTransaction
                transaction?.let {
                    // An id in the list forces isExpanded to true. An absent id leaves the item's
                    // flag as it already is; only toggle sets it back to false.
                    if (expandedItemsIds.contains(transaction.txId))
                        transaction.isExpanded = true
                }
                holder.bind(transaction)
            }
            is DonationTransactionViewHolder -> {
                val transaction = getItem(position) as? UIFundingTransaction
                transaction?.let {
                    if (expandedItemsIds.contains(transaction.txId))
                        transaction.isExpanded = true
                }
                holder.bind(transaction)
            }
        }
    }

    // For example, tapping a collapsed row with txId "a" sets isExpanded to true and adds "a" to
    // the list. A second tap sets it to false and removes "a".
    internal fun toggle(holder: SpecialTransactionViewHolder<*>) {
        val position = holder.adapterPosition
        // A negative adapterPosition means the holder has no current position, and returning early
        // avoids calling getItem with that index.
        if (position < 0) return
        val item = getItem(holder.adapterPosition)
        item?.let {
            it.isExpanded = !it.isExpanded
            if (it.isExpanded) {
                expandedItemsIds.add(it.txId)
            } else {
                expandedItemsIds.remove(it.txId)
            }
        }
        // The row is rebound even when the item is null, so the holder redraws with whatever
        // getItem returns.
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Any other class reaches the else branch and throws. A null result from getItem also
        // lands there, because a null matches neither type check.
        return when (getItem(position)) {
            is UIMintingContractTransaction -> MINTING_CONTRACT_TYPE
            is UIFundingTransaction -> DONATION_TYPE
            else -> throw IllegalArgumentException("Invalid type of data $position")
        }
    }


}

/*
 * Shows a paged, expandable list of frozen transactions of six kinds, and picks a layout and view
 * holder for each item from its runtime class. getItemViewType maps the class to a type code.
 * onCreateViewHolder inflates the matching layout and makes a tap on the row call toggle.
 * onBindViewHolder casts the item back to its class and restores its expanded flag from
 * expandedItemsIds before binding. toggle flips the flag on the paged item, records or drops its
 * txId, and requests a rebind so the details section shows or hides.
 */
package com.veldevo.platincoins.fragments.transactions.frozen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.veldevo.platincoins.R
import com.veldevo.platincoins.adapters.BasePagingAdapter
import com.veldevo.platincoins.extension.format4zeroesPLC
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.transactions.MintingContractTxsAdapter
import com.veldevo.platincoins.fragments.transactions.MintingUnitDeactivationTxViewHolder
import com.veldevo.platincoins.fragments.transactions.MintingUnitTxViewHolder
import com.veldevo.platincoins.fragments.transactions.PriroTiaContractTxViewHolder
import com.veldevo.platincoins.fragments.transactions.PlatinDealTxViewHolder
import com.veldevo.platincoins.fragments.transactions.frozen.adapter.FrozenTransactionViewHolder
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.listener.FundingProjectLinkClickListener
import com.veldevo.platincoins.listener.WalletAddressTextClickListener
import com.veldevo.platincoins.model.transaction.UIDealTransaction
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction
import com.veldevo.platincoins.model.transaction.UIFundingTransaction
import com.veldevo.platincoins.model.transaction.UIMintingContractTransaction
import com.veldevo.platincoins.model.transaction.UIMintingUnitDeactivationTransaction
import com.veldevo.platincoins.model.transaction.UIMintingUnitTransaction
import com.veldevo.platincoins.model.transaction.UIPriroTiaContractTransaction
import com.veldevo.platincoins.utils.DateUtil

import kotlinx.android.synthetic.main.item_donation_transaction.view.*
import kotlinx.android.synthetic.main.item_minting_contract_transaction.view.*

class FrozenTransactionsPagedAdapter : BasePagingAdapter<UIFrozenTransaction, FrozenTransactionViewHolder<*>>(FrozenTransactionDiffCallback()) {

    // Read only when a project name is tapped in a donation row, so it may be assigned after rows
    // exist.
    var fundingProjectLinkClickListener: FundingProjectLinkClickListener? = null
    // The four view holders built outside this class receive the value this property holds when
    // each holder is created, so a later assignment does not reach them. The two inner holders
    // read it when tapped.
    var explorerLinkClickListener: ExplorerLinkClickListener? = null
    // Handed to the deal and contract holders at creation. The donation holder reads it when the
    // address is tapped.
    var addressClickListener: WalletAddressTextClickListener? = null

    // Ids of expanded transactions, kept so the state survives rebinding
    private val expandedItemsIds = mutableListOf<String>()

    // View type codes. They only need to be distinct, and each code must appear both in
    // getItemViewType and in onCreateViewHolder.
    companion object {

        private const val MINTING_CONTRACT_TYPE = 0

        private const val DONATION_TYPE = 1

        private const val MINTING_UNIT_TYPE = 2

        private const val MINTING_UNIT_DEACTIVATION_TYPE = 4

        private const val PLATIN_DEAL_TYPE = 5

        private const val PRIROTIA_CONTRACT_TYPE = 6
    }

    // Each branch inflates with attachToRoot false because RecyclerView attaches the row itself. A
    // code with no branch throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrozenTransactionViewHolder<*> {
        return when (viewType) {
            MINTING_CONTRACT_TYPE -> MintingContractTransactionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minting_contract_transaction, parent, false)
            ).apply {
                // Inside apply, this is the new holder, so the click toggles whatever item the
                // holder shows at the time of the tap.
                itemView.setOnClickListener { toggle(this) }
            }

            DONATION_TYPE -> DonationTransactionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_donation_transaction, parent, false)
            ).apply {
                itemView.setOnClickListener { toggle(this) }
            }

            // The listener is passed by its current value, which may be null if it has not been
            // set yet.
            MINTING_UNIT_TYPE -> MintingUnitTxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minting_unit_transaction, parent, false),
                explorerLinkClickListener
            ).apply {
                itemView.setOnClickListener { toggle(this) }
            }

            MINTING_UNIT_DEACTIVATION_TYPE -> MintingUnitDeactivationTxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minting_unit_deactivation_transaction, parent, false),
                explorerLinkClickListener
            ).apply {
                itemView.setOnClickListener { toggle(this) }
            }

            PLATIN_DEAL_TYPE -> PlatinDealTxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_platindeal_transaction, parent, false),
                explorerLinkClickListener,
                addressClickListener
            ).apply { itemView.setOnClickListener { toggle(this) } }

            PRIROTIA_CONTRACT_TYPE -> PriroTiaContractTxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_prirotia_contract_transaction, parent, false),
                explorerLinkClickListener,
                addressClickListener
            ).apply { itemView.setOnClickListener { toggle(this) } }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // Each branch uses a safe cast, so an item whose class does not match the holder reaches bind
    // as null. The inner holders then leave the row unchanged.
    override fun onBindViewHolder(holder: FrozenTransactionViewHolder<*>, position: Int) {
        if (holder is MintingContractTransactionViewHolder) {
            holder.bind((getItem(position) as? UIMintingContractTransaction)?.apply {
                // apply only ever sets isExpanded to true. For example, if row "a" was expanded
                // and paging delivers a new object for "a" with the flag false, the id in the list
                // turns it back to true. A collapsed row relies on the item's own flag.
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        } else if (holder is DonationTransactionViewHolder) {
            holder.bind((getItem(position) as? UIFundingTransaction)?.apply {
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        } else if (holder is MintingUnitTxViewHolder) {
            holder.bind((getItem(position) as? UIMintingUnitTransaction)?.apply {
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        } else if (holder is MintingUnitDeactivationTxViewHolder) {
            holder.bind((getItem(position) as? UIMintingUnitDeactivationTransaction)?.apply {
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        } else if (holder is PlatinDealTxViewHolder) {
            holder.bind((getItem(position) as? UIDealTransaction)?.apply {
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        } else if (holder is PriroTiaContractTxViewHolder) {
            holder.bind((getItem(position) as? UIPriroTiaContractTransaction)?.apply {
                if (expandedItemsIds.contains(txId)) {
                    isExpanded = true
                }
            })
        }
    }

    // Flips the expanded state of the tapped row and keeps expandedItemsIds in step with it.
    private fun toggle(holder: FrozenTransactionViewHolder<*>) {
        val adapterPosition = holder.adapterPosition
        // A negative position (RecyclerView.NO_POSITION) means the holder is no longer bound to an
        // adapter position, so there is nothing to toggle.
        if (adapterPosition < 0) return
        // getItem can return null for a row that has not been loaded yet. The flag is then left
        // alone, but the row is still refreshed.
        getItem(holder.adapterPosition)?.apply {
            // The flag is changed in place on the paged item, so the rebind below sees the new
            // value.
            isExpanded = isExpanded.not()
            if (isExpanded) {
                expandedItemsIds.add(txId)
            } else {
                expandedItemsIds.remove(txId)
            }
        }
        // Triggers onBindViewHolder for this row, which redraws the expand and collapse icons and
        // the details section from isExpanded.
        notifyItemChanged(adapterPosition)
    }

    // A null item, such as a row that is not loaded yet, matches no branch and throws, just like
    // an unknown class.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is UIMintingContractTransaction -> MINTING_CONTRACT_TYPE
        is UIFundingTransaction -> DONATION_TYPE
        is UIMintingUnitTransaction -> MINTING_UNIT_TYPE
        is UIMintingUnitDeactivationTransaction -> MINTING_UNIT_DEACTIVATION_TYPE
        is UIDealTransaction -> PLATIN_DEAL_TYPE
        is UIPriroTiaContractTransaction -> PRIROTIA_CONTRACT_TYPE
        else -> throw IllegalArgumentException("Invalid type of data $position")
    }

    // Inner class, so it can read the adapter's listener properties when tapped.
    inner class MintingContractTransactionViewHolder(view: View) : FrozenTransactionViewHolder<UIMintingContractTransaction>(view) {

        override fun bind(frozenTransaction: UIMintingContractTransaction?) {
            if (frozenTransaction != null) {
                val ui = itemView
                val formattedDate = DateUtil.formatTransactionDate(ui.context, frozenTransaction.date)
                with(itemView) {
                    // The amount is shown with a leading plus sign, whereas the donation row uses
                    // a minus sign.
                    tv_amount_minting_contract_tx.text = "+ ${frozenTransaction.amount.format4zeroesPLC()}"
                    tv_date_minting_contract_tx.text = formattedDate
                    tv_frozen_amount_minting_contract_tx.text = frozenTransaction.frozenAmount.format4zeroesPLC()
                    tv_sender_address_minting_contract_tx.text = frozenTransaction.senderWalletAddress
                    // A new nested adapter is created on each bind for this item's minting
                    // transactions.
                    rv_minting_contract_txs.adapter = MintingContractTxsAdapter(frozenTransaction.mintingTxs)
                    // Opens the explorer with the transaction id. The donation row instead passes
                    // its contract hash.
                    tv_more_details_minting_tx.setOnClickListener { explorerLinkClickListener?.onExplorerLinkClicked(frozenTransaction.txId) }
                    // The state icon is taken from the item itself: the completion icon when
                    // isCompleted is true, otherwise the progress icon.
                    if (frozenTransaction.isCompleted) {
                        ic_state_minting_contract_tx.setImageResource(frozenTransaction.completionIconResId)
                    } else {
                        ic_state_minting_contract_tx.setImageResource(frozenTransaction.progressIconResId)
                    }
                    // The collapse icon and the details section are visible only while expanded,
                    // and the expand icon only while collapsed, so exactly one of the two icons
                    // shows.
                    ic_collapse_minting_contract_tx.visibility = if (frozenTransaction.isExpanded) View.VISIBLE else View.GONE
                    ic_expand_minting_contract_tx.visibility = if (frozenTransaction.isExpanded.not()) View.VISIBLE else View.GONE
                    ll_additional_info_minting_contract_tx.visibility = if (frozenTransaction.isExpanded) View.VISIBLE else View.GONE
                }
            }
        }
    }

    // Binds a funding transaction. The optional freezing period, project name and project link
    // each show or hide their own views.
    inner class DonationTransactionViewHolder(view: View) : FrozenTransactionViewHolder<UIFundingTransaction>(view) {

        override fun bind(frozenTransaction: UIFundingTransaction?) {
            if (frozenTransaction != null) {
                val ui = itemView
                val formattedDate = DateUtil.formatTransactionDate(ui.context, frozenTransaction.date)
                with(itemView) {
                    tv_amount_donation_transaction.text = "- ${frozenTransaction.amount.format4zeroesPLC()}"
                    tv_date_donation_transaction.text = formattedDate
                    tv_wallet_address_donation_tx.text = frozenTransaction.walletAddress
                    tv_hash_donation_tx.text = frozenTransaction.smartContractHash
                    tv_expectation_amount_donation_tx.text = frozenTransaction.expectationAmountOfNewPLC.format4zeroesPLC()
                    val freezingFrom = frozenTransaction.freezingDateFrom
                    val freezingTo = frozenTransaction.freezingDateTo
                    // The period is shown only when both dates are present. For example, a start
                    // date with a null end hides both the label and the value.
                    if (freezingFrom != null && freezingTo != null) {
                        tv_lbl_freezing_period_donation_tx.visible()
                        tv_freezing_period_donation_tx.visible()
                        tv_freezing_period_donation_tx.text = "${DateUtil.toFundingTxPeriodDate(freezingFrom)} - ${DateUtil.toFundingTxPeriodDate(freezingTo)}"
                    } else {
                        tv_lbl_freezing_period_donation_tx.gone()
                        tv_freezing_period_donation_tx.gone()
                    }
                    // The label and the name are hidden together when the name is null or empty.
                    tv_lbl_project_donation_tx.run {
                        if (!frozenTransaction.projectName.isNullOrEmpty()) {
                            visible()
                        } else {
                            gone()
                        }
                    }
                    tv_project_name_donation_tx.run {
                        if (!frozenTransaction.projectName.isNullOrEmpty()) {
                            visible()
                        } else {
                            gone()
                        }
                    }

                    // When the name is empty, the old text from a recycled row stays in the view,
                    // but the view is hidden.
                    if (!frozenTransaction.projectName.isNullOrEmpty()) {
                        tv_project_name_donation_tx.text = frozenTransaction.projectName
                    }

                    // Clears any listener left on a recycled row, so a project without a link gets
                    // no tap action.
                    tv_project_name_donation_tx.setOnClickListener(null)
                    frozenTransaction.projectLink?.let {
                        tv_project_name_donation_tx.setOnClickListener {
                            // The link is read again from the same item when tapped. It was
                            // non-null when the listener was attached.
                            fundingProjectLinkClickListener?.onFundingProjectLincClicked(frozenTransaction.projectLink!!)
                        }
                    }
                    // Both branches set the text colour, because a recycled view keeps whatever
                    // colour it was last given.
                    if (frozenTransaction.isCompleted) {
                        ic_state_donation_tx.setImageResource(frozenTransaction.completionIconResId)
                        tv_expectation_amount_donation_tx.setTextColor(ContextCompat.getColor(context, R.color.transactions_special))
                    } else {
                        ic_state_donation_tx.setImageResource(frozenTransaction.progressIconResId)
                        tv_expectation_amount_donation_tx.setTextColor(ContextCompat.getColor(context, R.color.grey))
                    }
                    // The details section and the collapse icon show only while expanded, and the
                    // expand icon only while collapsed.
                    ll_additional_info_donation_tx.visibility = if (frozenTransaction.isExpanded) View.VISIBLE else View.GONE
                    ic_collapse_donation_tx.visibility = if (frozenTransaction.isExpanded) View.VISIBLE else View.GONE
                    ic_expand_donation_tx.visibility = if (frozenTransaction.isExpanded) View.GONE else View.VISIBLE
                    tv_wallet_address_donation_tx.setOnClickListener {
                        // Passes the text shown in the view, which is the walletAddress set
                        // earlier in this bind.
                        addressClickListener?.onAddressClick(tv_wallet_address_donation_tx.text.toString())
                    }

                    // Opens the explorer with the smart contract hash, not with txId.
                    tv_hash_donation_tx.setOnClickListener {
                        explorerLinkClickListener?.onExplorerLinkClicked(frozenTransaction.smartContractHash)
                    }
                }
            }
        }
    }
}

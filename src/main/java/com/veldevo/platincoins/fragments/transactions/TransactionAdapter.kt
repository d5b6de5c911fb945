/*
 * Pages Transaction items into a RecyclerView and appends at most one extra row at the end, either
 * a progress row or an empty-list view. Both flags share one extra slot, whose setter turns each
 * change into an insert, remove or change notification. Expansion is stored per transaction id, so
 * it survives view recycling. Row taps toggle it, while the receiver area and explorer link pass
 * the clicked item's data to optional listeners.
 */
package com.veldevo.platincoins.fragments.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.pelsarix.statushandler.RealItemsCountProvider

import com.veldevo.platincoins.R
import com.veldevo.platincoins.adapters.BasePagingAdapter
import com.veldevo.platincoins.listener.ExplorerLinkClickListener
import com.veldevo.platincoins.listener.WalletAddressTextClickListener
import com.veldevo.platincoins.model.Transaction

class TransactionAdapter : BasePagingAdapter<Transaction, RecyclerView.ViewHolder>(TransactionDiffCallback()), RealItemsCountProvider{

    // Extra trailing row (progress or empty view); changes notify the adapter
    private var extra: Int? = null
        set(value) {
            // Notifications are sent after the field is set, so itemCount already reflects the new
            // state. For example, 5 items with progress set to null notifies a removal at 5, the
            // old last index. Insertion lands at the new itemCount - 1, and a swap between
            // progress and empty is a change at the last index.
            if (field != value) {
                val removed = field != null
                val inserted = value != null
                field = value
                if (removed && !inserted) {
                    notifyItemRemoved(itemCount)
                } else if (!removed && inserted) {
                    notifyItemInserted(itemCount - 1)
                } else {
                    notifyItemChanged(itemCount - 1)
                }
            }
        }
    private var emptyFlag = false
    var progress
        get() = extra == TYPE_PROGRESS
        set(value) {
            progressFlag = value
            extra = if (value) TYPE_PROGRESS else null
        }

    var empty
        get() = extra == TYPE_EMPTY
        set(value) {
            emptyFlag = value
            extra = if (value) TYPE_EMPTY else null
        }

    private var progressFlag = false
    var walletAddressListener: WalletAddressTextClickListener? = null
    var explorerLinkListener: ExplorerLinkClickListener? = null
    /**
     * Holds the ids of expanded transactions; a missing entry means collapsed.
     */
    private val expanded = HashMap<String, Boolean>()
    var onExpandItemListener: ((expanded: Boolean, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        // Listeners are attached once per holder and look up the item by adapterPosition at click
        // time, so they stay correct after rebinding.
        TYPE_TRANSACTION -> TransactionViewHolder(parent).apply {
            itemView.setOnClickListener { toggle(this) }
            receiverContainer.setOnClickListener(createOnAddressClickListener(this))
            explorerLinkView.setOnClickListener(createOnExplorerLinkListener(this))
        }
        TYPE_PROGRESS -> ProgressViewHolder(parent)
        TYPE_EMPTY -> EmptyViewHolder(parent)
        else -> throw UnsupportedOperationException()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransactionViewHolder) {
            getItem(position).also {
                holder.bind(it)
                // Expansion is reapplied on every bind because a recycled holder may still show
                // the previous item's state, and a null item is always collapsed.
                bindExpand(holder, it)
            }
        }
    }

    private fun bindExpand(holder: TransactionViewHolder, item: Transaction?) {
        if (item != null && (expanded[item.id] == true)) {
            holder.expand()
        } else holder.collapse()
    }

    private fun toggle(holder: TransactionViewHolder) {
        val position = holder.adapterPosition
        // A negative position means the holder is no longer bound to an adapter position, so the
        // tap is ignored.
        if (position < 0) return
        getItem(position)?.let {
            val id = it.id
            if (expanded[id] == true) {
                expanded.remove(id)
                onExpandItemListener?.invoke(false, holder.adapterPosition)
            } else {
                expanded[id] = true
                onExpandItemListener?.invoke(true, holder.adapterPosition)
            }
            // The row is rebound so bindExpand applies the updated map.
            notifyItemChanged(position)
        }
    }

    /**
     * Counts only the paged transactions, without the extra row.
     */
    override fun getRealItemsCount() = super.getItemCount()

    override fun getItemCount() = super.getItemCount() + if (extra != null) 1 else 0

    override fun getItemViewType(position: Int) = when {
        // Only the last position can be the extra row, and empty is checked before progress.
        empty && position == itemCount - 1 -> TYPE_EMPTY
        progress && position == itemCount - 1 -> TYPE_PROGRESS
        else -> TYPE_TRANSACTION
    }

    private fun createOnAddressClickListener(holder: TransactionViewHolder) = View.OnClickListener {
        walletAddressListener?.apply {
            val position = holder.adapterPosition
            if (position < 0) return@apply
            val item = getItem(position)
            when (item?.type) {
                // These types report the receiver address and the next three the sender address;
                // any other type, or a null item, throws UnsupportedOperationException.
                Transaction.Type.SENT, Transaction.Type.EMISSION, Transaction.Type.BOT_CONTRACT, Transaction.Type.SELF, Transaction.Type.BOT_CONTRACT_DEACTIVATION -> onAddressClick(item.receiver)
                Transaction.Type.MINTING_CONTRACT, Transaction.Type.MINTING, Transaction.Type.RECEIVED -> onAddressClick(item.sender)
                else -> throw UnsupportedOperationException("Cant handle such Transaction type: ${item?.type}")
            }
        }
    }

    private fun createOnExplorerLinkListener(holder: TransactionViewHolder) = View.OnClickListener {
        explorerLinkListener?.apply {
            val position = holder.adapterPosition
            if (position < 0) return@apply
            val item = getItem(position)
            item?.apply {
                // The explorer listener receives the transaction id, and a null item does nothing.
                onExplorerLinkClicked(id)
            }
        }
    }


    class ProgressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_progress,
            parent,
            false
        )
    )

    class EmptyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.view_no_transactions,
            parent,
            false
        )
    )

    companion object {
        private const val TYPE_TRANSACTION = 0
        private const val TYPE_PROGRESS = 1
        private const val TYPE_EMPTY = 2
    }
}

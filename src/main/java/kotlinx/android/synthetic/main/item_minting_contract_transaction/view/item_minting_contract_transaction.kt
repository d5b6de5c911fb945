/*
 * Typed accessors for the minting contract transaction item views, looked up under the receiver
 * View on every read. An absent id returns null, and a view of another class throws
 * ClassCastException.
 */
package kotlinx.android.synthetic.main.item_minting_contract_transaction.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

val View.ic_state_minting_contract_tx: ImageView
    get() = syntheticView(R.id.ic_state_minting_contract_tx)

val View.tv_date_minting_contract_tx: TextView
    get() = syntheticView(R.id.tv_date_minting_contract_tx)

val View.tv_amount_minting_contract_tx: TextView
    get() = syntheticView(R.id.tv_amount_minting_contract_tx)

val View.ic_expand_minting_contract_tx: ImageView
    get() = syntheticView(R.id.ic_expand_minting_contract_tx)

val View.ic_collapse_minting_contract_tx: ImageView
    get() = syntheticView(R.id.ic_collapse_minting_contract_tx)

val View.ll_additional_info_minting_contract_tx: LinearLayout
    get() = syntheticView(R.id.ll_additional_info_minting_contract_tx)

val View.tv_sender_address_minting_contract_tx: TextView
    get() = syntheticView(R.id.tv_sender_address_minting_contract_tx)

val View.tv_frozen_amount_minting_contract_tx: TextView
    get() = syntheticView(R.id.tv_frozen_amount_minting_contract_tx)

/**
 * A RecyclerView nested inside the item, so the row carries a list of its own, which shows nothing
 * until it has an adapter and a layout manager.
 */
val View.rv_minting_contract_txs: RecyclerView
    get() = syntheticView(R.id.rv_minting_contract_txs)

val View.tv_more_details_minting_tx: TextView
    get() = syntheticView(R.id.tv_more_details_minting_tx)

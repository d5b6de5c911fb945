/*
 * Typed accessors for the four views of the minting smart contract transaction item. Each is found
 * by id under the receiver View on every read, with null for an id the receiver lacks.
 */
package kotlinx.android.synthetic.main.item_minting_transaction_smart_contract.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

val View.ic_minting_icon_tx_smart_contract: ImageView
    get() = syntheticView(R.id.ic_minting_icon_tx_smart_contract)

val View.tv_minting_lbl_tx_smart_contract: TextView
    get() = syntheticView(R.id.tv_minting_lbl_tx_smart_contract)

val View.tv_minting_date_tx_smart_contract: TextView
    get() = syntheticView(R.id.tv_minting_date_tx_smart_contract)

val View.tv_minting_value_tx_smart_contract: TextView
    get() = syntheticView(R.id.tv_minting_value_tx_smart_contract)

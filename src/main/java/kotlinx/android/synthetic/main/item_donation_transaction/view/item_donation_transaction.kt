/*
 * Typed accessors for the views of one donation transaction list item, looked up under the item's
 * View. Each read calls findViewById anew, so a list row bound many times pays for a tree search
 * on every access; keeping row views in fields of a holder avoids that. Absent ids give null
 * through the non-null types.
 */
package kotlinx.android.synthetic.main.item_donation_transaction.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

val View.ic_state_donation_tx: ImageView
    get() = syntheticView(R.id.ic_state_donation_tx)

val View.tv_date_donation_transaction: TextView
    get() = syntheticView(R.id.tv_date_donation_transaction)

val View.tv_amount_donation_transaction: TextView
    get() = syntheticView(R.id.tv_amount_donation_transaction)

/**
 * Expand and collapse are two separate views with their own ids, so each must be fetched and
 * toggled on its own.
 */
val View.ic_expand_donation_tx: ImageView
    get() = syntheticView(R.id.ic_expand_donation_tx)

val View.ic_collapse_donation_tx: ImageView
    get() = syntheticView(R.id.ic_collapse_donation_tx)

val View.ll_additional_info_donation_tx: LinearLayout
    get() = syntheticView(R.id.ll_additional_info_donation_tx)

val View.tv_wallet_address_donation_tx: TextView
    get() = syntheticView(R.id.tv_wallet_address_donation_tx)

val View.tv_hash_donation_tx: TextView
    get() = syntheticView(R.id.tv_hash_donation_tx)

val View.tv_expectation_amount_donation_tx: TextView
    get() = syntheticView(R.id.tv_expectation_amount_donation_tx)

val View.tv_lbl_freezing_period_donation_tx: TextView
    get() = syntheticView(R.id.tv_lbl_freezing_period_donation_tx)

val View.tv_freezing_period_donation_tx: TextView
    get() = syntheticView(R.id.tv_freezing_period_donation_tx)

val View.tv_lbl_project_donation_tx: TextView
    get() = syntheticView(R.id.tv_lbl_project_donation_tx)

val View.tv_project_name_donation_tx: TextView
    get() = syntheticView(R.id.tv_project_name_donation_tx)

/*
 * Typed accessors for the views of the platindeal donation details fragment, looked up in the
 * fragment's own view on each read. Before the fragment has a view, or after that view is
 * destroyed, every accessor gives null even though its type is non-null, so reads belong between
 * onCreateView and onDestroyView. A view of the wrong class throws ClassCastException.
 */
package kotlinx.android.synthetic.main.fragment_platindeal_donation_details

import android.widget.Button
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.veldevo.platincoins.R
import kotlinx.android.synthetic.syntheticView

/**
 * Each read repeats the search from the fragment root, so code that reads one view many times, as
 * in a loop, does better to keep it in a local.
 */
val Fragment.tv_order_num_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_order_num_platindeal_donation_details)

val Fragment.tv_shop_name_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_shop_name_platindeal_donation_details)

val Fragment.tv_details_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_details_platindeal_donation_details)

val Fragment.tv_order_amount_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_order_amount_platindeal_donation_details)

val Fragment.tv_frozen_amount_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_frozen_amount_platindeal_donation_details)

val Fragment.tv_minting_income_amount_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_minting_income_amount_platindeal_donation_details)

val Fragment.tv_freezing_period_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_freezing_period_platindeal_donation_details)

val Fragment.switch_terms_platindeal_donation_details: Switch
    get() = syntheticView(R.id.switch_terms_platindeal_donation_details)

val Fragment.tv_terms_platindeal_donation_details: TextView
    get() = syntheticView(R.id.tv_terms_platindeal_donation_details)

val Fragment.btn_cancel_platindeal_donation_details: Button
    get() = syntheticView(R.id.btn_cancel_platindeal_donation_details)

val Fragment.btn_confirm_platindeal_donation_details: Button
    get() = syntheticView(R.id.btn_confirm_platindeal_donation_details)

val Fragment.fl_progress_container_platindeal_donation_details: FrameLayout
    get() = syntheticView(R.id.fl_progress_container_platindeal_donation_details)

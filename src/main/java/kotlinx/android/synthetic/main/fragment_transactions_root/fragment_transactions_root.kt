/*
 * Typed accessors for the transactions root fragment's views, taken from the fragment's view on
 * each read. They give null while the fragment has no view, even though the types are non-null.
 * They throw ClassCastException if the id belongs to a view of another class.
 */
package kotlinx.android.synthetic.main.fragment_transactions_root

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.views.CustomViewPager
import com.veldevo.platincoins.views.InfoBannerView
import kotlinx.android.synthetic.syntheticView

val Fragment.farm_config_banner_transactions: InfoBannerView
    get() = syntheticView(R.id.farm_config_banner_transactions)

val Fragment.cl_root_transactions_header: ConstraintLayout
    get() = syntheticView(R.id.cl_root_transactions_header)

val Fragment.tv_lbl_transaction_header: TextView
    get() = syntheticView(R.id.tv_lbl_transaction_header)

val Fragment.balance_amount: TextView
    get() = syntheticView(R.id.balance_amount)

val Fragment.tl_transactions_header: TabLayout
    get() = syntheticView(R.id.tl_transactions_header)

val Fragment.vp_root_transactions: CustomViewPager
    get() = syntheticView(R.id.vp_root_transactions)

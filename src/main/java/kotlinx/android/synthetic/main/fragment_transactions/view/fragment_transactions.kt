/*
 * Typed accessors for the transactions screen views, found by id under any View receiver on every
 * read; an absent id gives null despite the non-null type.
 */
package kotlinx.android.synthetic.main.fragment_transactions.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.views.RetryToastView
import kotlinx.android.synthetic.syntheticView

val View.cl_root_transactions: ConstraintLayout
    get() = syntheticView(R.id.cl_root_transactions)

val View.srl_transactions: SwipeRefreshLayout
    get() = syntheticView(R.id.srl_transactions)

val View.rv_transactions: RecyclerView
    get() = syntheticView(R.id.rv_transactions)

/**
 * ContentLoadingProgressBar applies minimum delays to show and hide, so calls to it do not flip
 * visibility at once.
 */
val View.pb_transactions: ContentLoadingProgressBar
    get() = syntheticView(R.id.pb_transactions)

val View.tv_err_msg_transactions: TextView
    get() = syntheticView(R.id.tv_err_msg_transactions)

val View.retry_toast_transactions: RetryToastView
    get() = syntheticView(R.id.retry_toast_transactions)

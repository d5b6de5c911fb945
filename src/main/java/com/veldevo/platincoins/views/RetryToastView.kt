package com.veldevo.platincoins.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevo.platincoins.R

/**
 * Layout with a toast message and a retry button
 */
class RetryToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates the layout directly as children of this view.
        inflate(context, R.layout.view_retry_toast, this)
    }

    /**
     * Set callback on retry button click
     */
    fun setRetryButtonClickListener(listener: (View) -> Unit) {
        // Calling this again replaces the earlier listener.
        findViewById<Button>(R.id.btn_retry_toast).setOnClickListener(listener)
    }

    /**
     * Set message text
     */
    fun setText(text: String) {
        // Replaces any earlier message; the view's visibility is not changed here.
        findViewById<TextView>(R.id.tv_msg_retry_toast).text = text
    }
}

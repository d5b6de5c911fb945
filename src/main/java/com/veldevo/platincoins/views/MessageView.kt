/*
 * Message panel with an icon, a title, an optional description and a confirm button. It is
 * inflated into itself and is shown or hidden by toggling its own visibility. The showMessage
 * overloads all funnel into the String version. The two-resource overload passes EMPTY_VALUE,
 * which the Int-description overload turns into an empty string, and an empty description hides
 * the description view. The confirm button forwards clicks to whatever onConfirmClickListener
 * holds at click time.
 */
package com.veldevo.platincoins.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.utils.DeviceUtils

class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sentinel meaning "no description resource"; passing -1 as the description hides the
         * description view.
         */
        const val EMPTY_VALUE = -1
    }

    private val messageIcon: ImageView by bindView(R.id.message_icon)
    private val messageTitle: TextView by bindView(R.id.message_title)
    private val messageDescription: TextView by bindView(R.id.message_description)
    private val messageConfirm: Button by bindView(R.id.message_confirm)

    /**
     * The JVM setter is renamed so that it does not clash with setOnConfirmClickListener below,
     * which takes the same function type.
     */
    @set:JvmName("onConfirmClickListener")
    var onConfirmClickListener: (() -> Unit)? = null

    fun setOnConfirmClickListener(listener: () -> Unit) {
        onConfirmClickListener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_message, this, true)

        val paddingSize = resources.getDimensionPixelSize(R.dimen.spacing_normal_16dp)
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        setBackgroundResource(R.color.colorWindow)
        // Clickable so that touches on the panel are consumed rather than reaching the views
        // underneath it.
        isClickable = true

        // Elevation reuses the same 16dp dimension as the padding.
        if (DeviceUtils.hasLollipop()) {
            elevation = resources.getDimensionPixelSize(R.dimen.spacing_normal_16dp).toFloat()
        }

        // Reads the property at click time, so a listener set after construction is used. With no
        // listener set, a click does nothing.
        messageConfirm.setOnClickListener { onConfirmClickListener?.invoke() }
    }

    fun showMessage(@DrawableRes icon: Int, @StringRes title: Int, @StringRes btn: Int) {
        showMessage(icon, title, EMPTY_VALUE, btn)
    }

    fun showMessage(@DrawableRes icon: Int, @StringRes title: Int, @StringRes description: Int, @StringRes btn: Int) {
        showMessage(icon, title, if (description == EMPTY_VALUE) "" else getResStr(description), btn)
    }

    fun showMessage(@DrawableRes icon: Int, @StringRes title: Int, description: String, @StringRes btn: Int) {
        messageIcon.setImageResource(icon)
        messageTitle.setText(title)
        if (description.isEmpty()) {
            messageDescription.visibility = View.GONE
        } else {
            messageDescription.text = description
            messageDescription.visibility = View.VISIBLE
        }
        messageConfirm.setText(btn)
        // Only showMessage makes the panel visible. hideMessage just hides it and leaves the
        // previous contents in place.
        visibility = View.VISIBLE
    }

    fun hideMessage() {
        visibility = View.GONE
    }

}

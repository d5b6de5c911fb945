/*
 * Builds a single-button info dialog around a MessageView. The title and icon come from resources,
 * and the message comes from either a string or a string resource, which the secondary constructor
 * resolves before delegating.
 */
package com.veldevo.platincoins.views.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.veldevo.platincoins.R
import com.veldevo.platincoins.views.MessageView

/**
 * Info dialog: an icon, a title, a message and an OK button. OK closes the dialog, then calls the
 * listener.
 */
class DialogError(
    context: Context,
    @StringRes title: Int,
    message: String,
    @DrawableRes icon: Int,
    listener: View.OnClickListener
) : Dialog(context) {

    constructor(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @DrawableRes icon: Int,
        listener: View.OnClickListener
    ) : this(context, title, context.getString(message), icon, listener)

    init {
        // requestWindowFeature must come before setContentView, or the platform throws; it removes
        // the dialog's own title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val messageView = MessageView(context)
        setContentView(messageView)
        messageView.showMessage(icon, title, message, R.string.bt_ok)
        // The listener receives the message view as its clicked view, not the button itself.
        messageView.onConfirmClickListener = {
            dismiss()
            listener.onClick(messageView)
        }
    }
}

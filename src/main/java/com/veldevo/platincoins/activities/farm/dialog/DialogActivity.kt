/*
 * Reads a Dialog from the launching intent, shows it full-screen in a MessageView, and turns the
 * confirm click into the activity's result.
 */
package com.veldevo.platincoins.activities.farm.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.veldevo.platincoins.activities.farm.dialog.view.Dialog
import com.veldevo.platincoins.activities.farm.dialog.view.DialogAction
import com.veldevo.platincoins.views.MessageView

/**
 * Shows one [Dialog] and returns RESULT_OK with DialogAction.POSITIVE under "dialog_action" when its
 * button is pressed. Back returns RESULT_CANCELED.
 */
class DialogActivity : AppCompatActivity() {

    /**
     * DialogHelper uses these keys to put the Dialog in, and the caller uses them to read the
     * chosen action back.
     */
    companion object {
        const val EXTRA_DIALOG = "dialog"
        const val EXTRA_DIALOG_ACTION = "dialog_action"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a Dialog under EXTRA_DIALOG; without it, this cast
        // throws and the activity fails to start.
        val dialog = intent.getSerializableExtra(EXTRA_DIALOG) as Dialog

        val messageView = MessageView(this)
        setContentView(messageView)
        messageView.showMessage(dialog.icon, dialog.title, dialog.message, dialog.button)
        messageView.onConfirmClickListener = {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DIALOG_ACTION, DialogAction.POSITIVE))
            finish()
        }
    }
}

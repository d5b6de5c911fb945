package com.veldevo.platincoins.activities.farm.dialog

import android.content.Intent

import androidx.fragment.app.Fragment

import com.veldevo.platincoins.activities.farm.dialog.view.Dialog

object DialogHelper {

    /**
     * Opens the dialog as an activity; the fragment gets the result under dialog.requestCode.
     */
    fun showPFDialogActivity(fragment: Fragment, dialog: Dialog) {
        val intent = Intent(fragment.requireContext(), DialogActivity::class.java)
            .putExtra(DialogActivity.EXTRA_DIALOG, dialog)
        fragment.startActivityForResult(intent, dialog.requestCode)
    }
}

package com.veldevo.platincoins.fragments

import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base of the app's dialog destinations: the dialog window spans the screen's width.
 */
abstract class FullWidthDialogFragment : DialogFragment() {

    /**
     * Subscriptions made with this scope end at ON_DESTROY.
     */
    protected val destroyEventScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun showToast(msg: String) {
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show()
    }
}

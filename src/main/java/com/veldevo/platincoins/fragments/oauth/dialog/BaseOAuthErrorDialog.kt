/*
 * Base for the OAuth error dialogs, shown full width. It inflates the dialog_oauth_error layout
 * and fills the title and message from abstract properties that each subclass supplies. Its OK
 * button closes the dialog by navigating up.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.android.material.textview.MaterialTextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.FullWidthDialogFragment

abstract class BaseOAuthErrorDialog : FullWidthDialogFragment() {
    /**
     * This listener is cleared in onDestroy.
     */
    var confirmButtonOnClickListener: (() -> Unit)? = null

    abstract val title: String
    abstract val message: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_oauth_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and message are read only here, after the view exists, so a subclass may set
        // them late, as long as it does so by onAttach.
        requireView().findViewById<MaterialTextView>(R.id.tv_title_oauth_error).text = title
        requireView().findViewById<TextView>(R.id.tv_msg_oauth_error).text = message
        requireView().findViewById<Button>(R.id.btn_ok_oauth_error).setOnClickListener {
            // navigateUp pops this dialog off the back stack, so the caller's destination is shown
            // again.
            findNavController().navigateUp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the lambda keeps it from holding the caller's objects after the fragment is
        // destroyed.
        confirmButtonOnClickListener = null
    }
}

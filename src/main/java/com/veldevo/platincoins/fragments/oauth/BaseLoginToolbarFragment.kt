/*
 * Shows the host activity's support action bar each time a login screen resumes. Nothing happens
 * if the host is not an AppCompatActivity or has no action bar.
 */
package com.veldevo.platincoins.fragments.oauth

import androidx.appcompat.app.AppCompatActivity

abstract class BaseLoginToolbarFragment : BaseLoginFragment() {

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }
}

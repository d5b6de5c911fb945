/*
 * Hosts the initial navigation graph for an authorized session, can open wallet import at launch,
 * and passes app-lock events to the fragment shown in its nav host.
 */
package com.veldevo.platincoins.activities.initial

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.AuthorizedActivity
import com.veldevo.platincoins.common.extension.extractOptionalArg

class InitialActivity : AuthorizedActivity() {
    companion object {
        private const val ARG_FORCE_IMPORT_KEY = "FORCE_IMPORT"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initial)

        val bundle = intent?.extras
        // A missing extras bundle or an absent key both fall back to false, so import is forced
        // only when the caller passes true.
        val forceImport = bundle?.extractOptionalArg(ARG_FORCE_IMPORT_KEY, Boolean::class.javaObjectType) ?: false
        // The null check skips this on recreation, so a restored back stack does not get a second
        // wallet import destination pushed onto it.
        if (forceImport && savedInstanceState == null) {
            findNavController(R.id.nav_host_initial)
                .navigate(R.id.graph_wallet_import)
        }
    }

    override fun lockApp() {
        currentLockCallbackFragment()?.onAppLock()
    }

    override fun timerLogOut(): Boolean = true

    private fun currentLockCallbackFragment(): App.LockCallback? {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.nav_host_initial)
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull()

        // This is null when the visible fragment does not implement LockCallback, and lockApp then
        // does nothing.
        return fragment as? App.LockCallback
    }
}

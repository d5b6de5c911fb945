/*
 * Main entry activity that records how the wallet was launched and, when a stored flag asks for
 * it, wipes wallet data on startup. The launch type is read from the intent's data URI first and,
 * if that yields the default, from a string extra. The result goes into the app-wide
 * App.walletLaunchType.
 */
package com.veldevo.platincoins.activities.main

import android.os.Bundle
import com.veldevo.platincoins.App
import com.veldevo.platincoins.AppLaunchType
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity
import com.veldevo.platincoins.utils.CredentialHolder

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //deeplinks and app shortcuts handler
        App.walletLaunchType = AppLaunchType.getLaunchTypeFromParams(intent.data?.toString())
                .let {
                    if (it is AppLaunchType.Default)
                        // Example: a launch with no data URI but with a "wallet_launch_type" extra
                        // uses the extra; if both give Default, Default stays.
                        AppLaunchType.getLaunchTypeFromParams(intent?.extras?.getString(WALLET_LAUNCH_TYPE_EXTRAS_KEY))
                    else it
                }

        // The flag is cleared only after the wallet and preferences are deleted, so a failure in
        // between leaves it set for the next start.
        if (CredentialHolder.getInstance().isNeedClearData(this)) {
            CredentialHolder.getInstance().deleteWallet(this)
            CredentialHolder.getInstance().clearSharedPrefs(this)
            CredentialHolder.getInstance().setNeedClearData(this, false)
        }
    }

    /**
     * Always false, unlike LoginActivity, where the result depends on the login type.
     */
    override fun timerLogOut(): Boolean = false

    override fun useToolbar(): Boolean = false

    override fun useCustomToolbar(): Boolean = false

    override fun useSwipeRefresh(): Boolean = false

    public override fun initUI() {}

    companion object {
        private const val WALLET_LAUNCH_TYPE_EXTRAS_KEY = "wallet_launch_type"
    }
}

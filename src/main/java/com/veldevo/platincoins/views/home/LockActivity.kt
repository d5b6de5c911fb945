package com.veldevo.platincoins.views.home

import android.os.Bundle
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity2
import com.veldevo.platincoins.fragments.login.BaseLoginFragment
import com.veldevo.platincoins.fragments.login.LoginFragment
import com.veldevo.platincoins.utils.SharedPreferencesUtil

/**
 * Lock screen of the home graph: shows the PIN login and closes once the PIN or biometric check
 * succeeds, which returns to the screen that was locked.
 */
class LockActivity : BaseActivity2(), BaseLoginFragment.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, LoginFragment.create(), LoginFragment.TAG)
                .commit()
        }
    }

    override fun onSuccessResult(password: String?) {
        SharedPreferencesUtil.savePinCode(password ?: "")
        finish()
    }
}

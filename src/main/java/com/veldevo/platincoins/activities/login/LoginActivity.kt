/*
 * Hosts the login-related screens and picks one of four fragments from the integer "typeResult"
 * extra, which every later callback also reads from the type field. onCreate stores that type and
 * adds the matching fragment only on a fresh start, and onNewIntent switches to plain
 * authorisation. The hosted fragment reports back through onSuccessResult, which saves the PIN and
 * closes the screen. The type also decides whether resuming triggers a biometric prompt, how the
 * back button behaves and what the logout timer sees.
 */
package com.veldevo.platincoins.activities.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.app.ActivityCompat
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.fragments.login.BaseLoginFragment
import com.veldevo.platincoins.fragments.login.ChangePasswordFragment
import com.veldevo.platincoins.fragments.login.CreateAppPinFragment
import com.veldevo.platincoins.fragments.login.ImportWalletFragment
import com.veldevo.platincoins.fragments.login.LoginFragment
import com.veldevo.platincoins.utils.BiometricController
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements BaseLoginFragment.Callback so the hosted fragment can hand its result back here.
 */
class LoginActivity : BaseActivity(), BaseLoginFragment.Callback {

    private val disposable = CompositeDisposable()
    private val biometricController by lazy { BiometricController() }
    /**
     * Null until onCreate reads the extra, then one of the TYPE_ constants from the companion
     * object.
     */
    private var type: Int? = null
    private var importToMainFarm = false
    /**
     * Set by the first back press on the import screen and reset by a delayed task 2000 ms later.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // If there are no extras, or no "typeResult" in them, the elvis branch throws, so the
        // activity cannot start without a type.
        intent?.extras?.extractArg<Int>("typeResult", Int::class.javaObjectType, null)
                ?.let {
                    type = it

                    importToMainFarm = (intent.getBooleanExtra("import_to_main_farm", false))
                    // Skipped after recreation, since the fragment manager restores the fragment
                    // already in the container.
                    if (savedInstanceState == null) {
                        showFragment()
                    }
                }
                ?: throw IllegalStateException("Cannot read value for 'typeResult' if no extras have been set")
    }

    override fun onResume() {
        super.onResume()

        // A null type also passes the inequality, so the prompt is offered for every type except
        // TYPE_CHANGE_PASSWORD, and only when biometric login is enabled.
        if ((type == null) or (type != TYPE_CHANGE_PASSWORD)) {
            if (biometricController.isBiometricLoginEnabled)
                // The lambda handed to the controller finishes this activity when the controller
                // invokes it.
                biometricController.handleBiometricAuthenticate(this, {
                    finish()
                })
        }
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onBackPressed() {
        when {
            // For authorisation, back finishes this activity and every activity below it in the
            // task, so the app cannot be reached behind the login screen.
            type == TYPE_AUTHORISATION -> ActivityCompat.finishAffinity(this)
            type != TYPE_AUTHORISATION_IMPORT_NEW_PASSWORD -> super.onBackPressed()
            else -> {
                // Example: a press at 0 ms only shows the toast, a second press before the reset
                // at 2000 ms clears the stored credentials and goes back, and a press after the
                // reset starts over.
                if (doubleBackToExitPressedOnce) {
                    CredentialHolder.getInstance().clear()
                    super.onBackPressed()
                    return
                }

                doubleBackToExitPressedOnce = true
                showMessage(getString(R.string.login_toast_onback_pressed))

                Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Any new intent, whatever it carries, switches to plain authorisation and replaces the
        // current fragment.
        type = TYPE_AUTHORISATION
        showFragment()
    }

    override fun onSuccessResult(password: String?) {
        // A null password is replaced by an empty string before saving.
        SharedPreferencesUtil.savePinCode(password ?: "")

        // Only authorisation and change password finish here; the other two types throw, after
        // their PIN has already been saved.
        if ((type == TYPE_AUTHORISATION) or (type == TYPE_CHANGE_PASSWORD))
            finish()
        else
            throw UnsupportedOperationException("Unknown login type")
    }

    /**
     * Change password and import always report true; the other types report whether
     * CredentialHolder considers the user logged in.
     */
    override fun timerLogOut(): Boolean =
        when {
            ((type != TYPE_CHANGE_PASSWORD) and (type != TYPE_AUTHORISATION_IMPORT_NEW_PASSWORD)) -> CredentialHolder.getInstance().isLoggedIn()
            else -> true
        }

    private fun showFragment() {
        // The pair gives the fragment and the tag it is stored under, so it can be looked up by
        // that tag.
        val (fragment, tag) = when {
            type == TYPE_AUTHORISATION -> Pair(LoginFragment.create(), LoginFragment.TAG)
            type == TYPE_CHANGE_PASSWORD -> Pair(ChangePasswordFragment.create(), ChangePasswordFragment.TAG)
            type == TYPE_AUTHORISATION_FROM_SELECTED -> Pair(CreateAppPinFragment.create(), CreateAppPinFragment.TAG)
            type == TYPE_AUTHORISATION_IMPORT_NEW_PASSWORD -> Pair(ImportWalletFragment.create(), ImportWalletFragment.TAG)
            else -> throw UnsupportedOperationException("Unknown login type")
        }

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
    }

    override fun useSwipeRefresh(): Boolean = false

    override fun useToolbar(): Boolean = false

    override fun useCustomToolbar(): Boolean = false

    override fun initUI() {}

    /**
     * Integer codes that callers put in the "typeResult" extra when starting this activity.
     */
    companion object {
        const val TYPE_AUTHORISATION = 1
        const val TYPE_AUTHORISATION_FROM_SELECTED = 2
        const val TYPE_CHANGE_PASSWORD = 3
        //for Import wallet
        const val TYPE_AUTHORISATION_IMPORT_NEW_PASSWORD = 4
    }
}

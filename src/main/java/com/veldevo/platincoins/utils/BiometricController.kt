/*
 * Runs a biometric unlock and keeps the biometric-login flag in SharedPreferencesUtil in step with
 * how it ends. A caller passes an activity or a fragment to handleBiometricAuthenticate, which
 * first asks BiometricManager whether biometrics can be used. If they can, a BiometricPrompt is
 * built and shown; if they cannot, the flag is cleared and the error callback gets a localized
 * reason. After a successful scan the saved PIN is used to authorize, unless CredentialHolder
 * already reports a login, and only then is the flag set and the success callback run. The class
 * keeps no state of its own.
 */
package com.veldevo.platincoins.utils

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.extension.ioToMain
import io.reactivex.disposables.CompositeDisposable

@Suppress("SameParameterValue")
class BiometricController {

    /**
     * Both accessors are renamed on the JVM because their default names, isBiometricLoginEnabled()
     * and setBiometricLoginEnabled(Boolean), would clash with the two functions declared below.
     */
    @get:JvmName("biometricLoginEnabled") @set:JvmName("biometricLoginEnabled")
    var isBiometricLoginEnabled: Boolean
        get() = SharedPreferencesUtil.isBiometricLoginEnabled
        set(value) = SharedPreferencesUtil.setBiometricLoginEnabled(value)

    fun isBiometricLoginEnabled() = isBiometricLoginEnabled

    fun setBiometricLoginEnabled(isEnabled: Boolean) {
        isBiometricLoginEnabled = isEnabled
    }

    /**
     * This overload takes an activity as host. The optional error callback receives both the
     * reason biometrics are unavailable and any later prompt cancellation or authorization
     * failure.
     */
    fun handleBiometricAuthenticate(
        fragmentActivity: FragmentActivity,
        succeedCallback: () -> Unit,
        errorCallback: ((errorText: String?) -> Unit)? = null
    ) = handleBiometricAuthenticateState(
        biometricAvailableCallback = {
            showBiometricPrompt(fragmentActivity, succeedCallback, errorCallback)
        },
        biometricUnavailableCallback = errorCallback
    )

    /**
     * This overload runs the same flow for a fragment host. The prompt's executor comes from
     * requireContext(), so the fragment must be attached whenever biometrics are available.
     */
    fun handleBiometricAuthenticate(
        fragment: Fragment,
        succeedCallback: () -> Unit,
        errorCallback: ((errorText: String?) -> Unit)? = null
    ) = handleBiometricAuthenticateState(
        biometricAvailableCallback = {
            showBiometricPrompt(fragment, succeedCallback, errorCallback)
        },
        biometricUnavailableCallback = errorCallback
    )

    private fun handleBiometricAuthenticateState(
        biometricAvailableCallback: () -> Unit,
        biometricUnavailableCallback: ((errorText: String?) -> Unit)?
    ) {
        // A status not matched by the branches below does nothing and invokes neither callback.
        when (BiometricManager.from(appContext).canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                biometricAvailableCallback.invoke()
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // Clearing the flag here means a later read of isBiometricLoginEnabled reports
                // false until a successful scan sets it again; the two branches below do the same.
                isBiometricLoginEnabled = false
                biometricUnavailableCallback?.invoke(
                    appContext.getString(R.string.fingerprint_error_not_enrolled)
                )
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                isBiometricLoginEnabled = false
                biometricUnavailableCallback?.invoke(
                    appContext.getString(R.string.fingerprint_error_no_hardware)
                )
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                isBiometricLoginEnabled = false
                biometricUnavailableCallback?.invoke(
                    appContext.getString(R.string.fingerprint_error_not_available)
                )
            }
            else -> {}
        }
    }

    private fun showBiometricPrompt(
        fragment: Fragment,
        succeedCallback: () -> Unit,
        errorCallback: ((errorText: String?) -> Unit)?
    ) = getBiometricPrompt(
        fragment,
        getBiometricPromptAuthenticationCallback(succeedCallback, errorCallback)
    )
        .authenticate(getPromptInfo())

    private fun showBiometricPrompt(
        fragmentActivity: FragmentActivity,
        succeedCallback: () -> Unit,
        errorCallback: ((errorText: String?) -> Unit)?
    ) = getBiometricPrompt(
        fragmentActivity,
        getBiometricPromptAuthenticationCallback(succeedCallback, errorCallback)
    )
        .authenticate(getPromptInfo())

    /**
     * The main executor makes the authentication callbacks run on the main thread, so the success
     * and error lambdas may touch the UI.
     */
    private fun getBiometricPrompt(
        fragmentActivity: FragmentActivity,
        authenticationCallback: BiometricPrompt.AuthenticationCallback
    ): BiometricPrompt = BiometricPrompt(
        fragmentActivity,
        ContextCompat.getMainExecutor(fragmentActivity),
        authenticationCallback
    )

    private fun getBiometricPrompt(
        fragment: Fragment,
        authenticationCallback: BiometricPrompt.AuthenticationCallback
    ): BiometricPrompt = BiometricPrompt(
        fragment,
        ContextCompat.getMainExecutor(fragment.requireContext()),
        authenticationCallback
    )

    /**
     * Device credentials are turned off, and BiometricPrompt then requires a negative button text,
     * here the cancel label; pressing that button ends the prompt with ERROR_NEGATIVE_BUTTON.
     */
    private fun getPromptInfo() = BiometricPrompt.PromptInfo.Builder()
        .setTitle(appContext.getString(R.string.fingerprint_unlock_title))
        .setSubtitle(appContext.getString(R.string.fingerprint_unlock_description))
        .setDescription("")
        .setNegativeButtonText(appContext.getString(R.string.action_cancel))
        .setDeviceCredentialAllowed(false)
        .build()

    private fun getBiometricPromptAuthenticationCallback(
        succeedCallback: () -> Unit,
        errorCallback: ((errorText: String?) -> Unit)? = null
    ): BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {

            // One container per callback object, holding the authorization subscription started
            // after a successful scan.
            val disposable = CompositeDisposable()

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Only cancellation is reported; other errors are ignored
                when (errorCode) {
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        // Passing null instead of text lets the caller tell a cancellation apart
                        // from an authorization failure, which passes the throwable's message.
                        errorCallback?.invoke(null)
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // An existing login skips the repository call; otherwise the saved PIN goes to
                // WalletRepository.authorize, and the flow finishes only if that call succeeds.
                if (CredentialHolder.getInstance().isLoggedIn()) {
                    finishBiometricLoginFlow(succeedCallback)
                } else {
                    val context = App.context()
                    // When authorization fails, only the error callback runs and the flag keeps
                    // its previous value.
                    disposable.add(
                        ioToMain(
                            WalletRepository(context)
                                .authorize(SharedPreferencesUtil.getSavedPinCode())
                        ).subscribe(
                            { finishBiometricLoginFlow(succeedCallback) },
                            { error -> errorCallback?.invoke(error.message) }
                        )
                    )
                }
            }
        }

    /**
     * The flag is set before the callback, so any code the callback runs already sees biometric
     * login enabled.
     */
    private fun finishBiometricLoginFlow(succeedCallback: () -> Unit) {
        isBiometricLoginEnabled = true
        succeedCallback.invoke()
    }
}

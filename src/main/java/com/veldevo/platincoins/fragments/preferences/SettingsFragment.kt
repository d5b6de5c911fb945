/*
 * Settings screen built from an XML preference resource. Taps on a fixed set of preference keys
 * become calls on a host Callback, and the screen also toggles biometric login and shows the app
 * version. onCreatePreferences inflates the preferences, attaches the shared click listener, sets
 * the version title and then binds the biometric switch to BiometricController. The callback is
 * set in onAttach and cleared in onDetach, so while it is null, clicks are ignored. Enabling
 * biometrics goes through SetBiometricLoginDialogFragment, which reports back through
 * onSetBiometricLoginHandled.
 */
package com.veldevo.platincoins.fragments.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindString
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.castParent
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.fragments.login.dialog.SetBiometricLoginCallback
import com.veldevo.platincoins.fragments.login.dialog.SetBiometricLoginDialogFragment
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.utils.BiometricController

class SettingsFragment : PreferenceFragmentCompat(), SetBiometricLoginCallback {

    /**
     * Actions the host must implement; each one maps to a single preference key in clickListener.
     */
    interface Callback {
        fun importWallet()
        fun exportWallet()
        fun changePassword()
        fun deleteWallet()
        fun openTutorialScreen()
    }

    private var callback: Callback? = null

    private val biometricController by lazy { BiometricController() }
    /**
     * Kept so that onSetBiometricLoginHandled can resync the switch after the dialog closes.
     */
    private var allowFingerPintSwitchPref: SwitchPreference? = null

    /**
     * Keys are resolved from string resources through bindString and compared against
     * Preference.key in clickListener.
     */
    private val pinKey: String by bindString(R.string.pref_key_pin)
    private val tutorialKey: String by bindString(R.string.pref_key_tutorial)
    private val importKey: String by bindString(R.string.pref_key_import)
    private val exportKey: String by bindString(R.string.pref_key_export)
    private val deleteKey: String by bindString(R.string.pref_key_delete)
    private val testCrashKey: String by bindString(R.string.pref_key_test_crash)

    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.getRemoteAppConfig()

    companion object {
        val TAG: String = SettingsFragment::class.java.simpleName

        fun create(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // Pads the list with system insets on every side except the top.
        recyclerView.applyInsetsToPaddingExceptTop()
        return recyclerView
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
        addPreferencesClickListener()
        addPreferencesVersion()

        allowFingerPintSwitchPref = findPreference<SwitchPreference>(
            getString(R.string.pref_key_allow_fingerprint)
        )?.also {
            it.isChecked = biometricController.isBiometricLoginEnabled()
            // SwitchPreference has already flipped its state when this runs, so isChecked is the
            // value the user just chose. Turning it on opens the confirmation dialog instead of
            // saving, and turning it off saves at once.
            it.setOnPreferenceClickListener { _ ->
                if (it.isChecked) {
                    showSetBiometricLoginDialog()
                } else {
                    biometricController.setBiometricLoginEnabled(false)
                }
                return@setOnPreferenceClickListener true
            }
        }
    }

    private fun showSetBiometricLoginDialog() {
        SetBiometricLoginDialogFragment().let {
            val tag = it.javaClass.simpleName
            // Skips showing when the state is already saved, because a commit would throw then. It
            // also skips when a dialog with the same tag is already present, so fast double taps
            // open only one.
            if (!childFragmentManager.isStateSaved && childFragmentManager.findFragmentByTag(tag) == null) {
                it.show(childFragmentManager, tag)
            }
        }
    }

    /**
     * A null or blank value removes the preference from the screen. Otherwise the title becomes,
     * for example, "Network: main" for title "Network" and value "main".
     */
    private fun updatePreferenceValues(keyResId: Int, title: String, value: String?) {
        val key = getString(keyResId)

        if (value.isNullOrBlank()) {
            preferenceScreen.removePreferenceRecursively(key)
        } else {
            val pref = findPreference<Preference>(key)
            pref?.title = "$title: $value"
        }
    }

    private fun addPreferencesVersion() {
        val key = getString(R.string.pref_version_app)
        findPreference<Preference>(key)?.apply {
            title = getString(R.string.pref_version, "v.2.9.0")
        }
    }

    private fun addPreferencesClickListener() {
        findPreference<Preference>(pinKey)?.onPreferenceClickListener = clickListener
        findPreference<Preference>(importKey)?.onPreferenceClickListener = clickListener
        findPreference<Preference>(exportKey)?.onPreferenceClickListener = clickListener
        findPreference<Preference>(deleteKey)?.onPreferenceClickListener = clickListener
        findPreference<Preference>(tutorialKey)?.onPreferenceClickListener = clickListener
        findPreference<Preference>(testCrashKey)?.onPreferenceClickListener = clickListener
    }

    /**
     * Initialized at construction, so it is already set when onCreatePreferences attaches it.
     * Returns false when there is no callback or the key is unknown, and true after dispatching;
     * the test-crash key throws instead of returning.
     */
    private val clickListener = Preference.OnPreferenceClickListener { preference ->
        callback?.let {
            when (preference.key) {
                pinKey -> it.changePassword()

                importKey -> it.importWallet()
                exportKey -> it.exportWallet()
                deleteKey -> it.deleteWallet()
                tutorialKey -> it.openTutorialScreen()
                testCrashKey -> throw RuntimeException("Test crash")
                else -> {
                    return@OnPreferenceClickListener false
                }
            }
            return@OnPreferenceClickListener true
        }

        false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = castParent(context, Callback::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KotterKnife.reset(this)
    }

    /**
     * Reads the stored flag rather than the switch state, so the switch shows whatever the dialog
     * left stored.
     */
    override fun onSetBiometricLoginHandled() {
        allowFingerPintSwitchPref?.isChecked = biometricController.isBiometricLoginEnabled()
    }
}

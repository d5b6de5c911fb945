/*
 * Provides one process-wide AppInfoProvider, built from a Context. Its device id comes from the
 * secure settings' ANDROID_ID, and it always reports debug as false. init must run before
 * getDefault, or getDefault throws because the lateinit instance is unset.
 */
package com.veldevo.platincoins.domain.provider.appinfo

import android.content.Context
import android.provider.Settings

import java.util.concurrent.atomic.AtomicBoolean

class SimpleAppInfoProvider(context: Context): AppInfoProvider {
    companion object {
        private val initialized = AtomicBoolean()
        private lateinit var instance: SimpleAppInfoProvider

        fun getDefault(): SimpleAppInfoProvider = instance

        fun init(context: Context) {
            // getAndSet lets only the first init call, even across threads, create the instance.
            // Later calls are ignored, whatever Context they pass.
            val isInitialized = initialized.getAndSet(true)
            if (!isInitialized) {
                instance = SimpleAppInfoProvider(context)
            }
        }
    }

    override val deviceId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    override val isDebug: Boolean = false
}

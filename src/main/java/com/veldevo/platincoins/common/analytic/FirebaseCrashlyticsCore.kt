/*
 * Implements AnalyticsCore on top of the Crashlytics singleton. track and setScreen become
 * formatted log lines that accompany crash reports, while setUser and the setProperty overloads
 * set the user id and custom keys. Every nullable value is mapped to an empty string before it
 * reaches Crashlytics, so clearing a property stores empty text rather than removing the key.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Writes events and screens into the Crashlytics log, and the user and properties into its keys.
 */
@Suppress("DUPLICATES")
internal class FirebaseCrashlyticsCore : AnalyticsCore {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun track(event: String, data: Bundle?) = crashlytics.log("track(event=$event, data=$data)")

    override fun setScreen(activity: Activity, name: String?, clazz: Class<*>?) =
        crashlytics.log("setCurrentScreen(activity=${activity.javaClass.simpleName}, name=$name, clazz=${clazz?.simpleName})")

    override fun setUser(identifier: String?) = crashlytics.setUserId(identifier ?: "")

    override fun setProperty(key: String, value: String?) = crashlytics.setCustomKey(key, value ?: "")

    /**
     * Non-string values are stored through toString, so true becomes "true" and 1.5 becomes "1.5".
     */
    override fun setProperty(key: String, value: Boolean?) = crashlytics.setCustomKey(key, value?.toString() ?: "")

    override fun setProperty(key: String, value: Double?) = crashlytics.setCustomKey(key, value?.toString() ?: "")

    override fun setProperty(key: String, value: Float?) = crashlytics.setCustomKey(key, value?.toString() ?: "")

    override fun setProperty(key: String, value: Int?) = crashlytics.setCustomKey(key, value?.toString() ?: "")

    override fun setProperty(key: String, value: Long?) = crashlytics.setCustomKey(key, value?.toString() ?: "")
}

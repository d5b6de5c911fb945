/*
 * Forwards analytics calls to the FirebaseAnalytics instance for the application context. Every
 * typed property overload converts its value with toString() and delegates to the String overload.
 * A null value therefore stays null and is passed through to setUserProperty unchanged.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldevo.platincoins.App

@Suppress("DUPLICATES")
internal class FirebaseAnalyticsCore : AnalyticsCore {

    /**
     * Fetched at construction, so App.context() must already return a usable context when the
     * composite builds this core.
     */
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.context())

    override fun track(event: String, data: Bundle?) = firebase.logEvent(event, data)

    /**
     * Only the class simple name is sent as the screen class, not the fully qualified name.
     */
    override fun setScreen(activity: Activity, name: String?, clazz: Class<*>?) = firebase.setCurrentScreen(activity, name, clazz?.simpleName)

    override fun setUser(identifier: String?) = firebase.setUserId(identifier)

    override fun setProperty(key: String, value: String?) = firebase.setUserProperty(key, value)

    /**
     * true becomes "true" and 1.5 becomes "1.5"; null is passed through as null rather than as the
     * text "null".
     */
    override fun setProperty(key: String, value: Boolean?) = setProperty(key, value?.toString())

    override fun setProperty(key: String, value: Double?) = setProperty(key, value?.toString())

    override fun setProperty(key: String, value: Float?) = setProperty(key, value?.toString())

    override fun setProperty(key: String, value: Int?) = setProperty(key, value?.toString())

    override fun setProperty(key: String, value: Long?) = setProperty(key, value?.toString())
}

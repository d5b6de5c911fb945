/*
 * Contract each analytics backend implements: event tracking with an optional bundle, current
 * screen, user id, and user properties in six value types that backends may store differently.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle

interface AnalyticsCore {

    fun track(event: String, data: Bundle?)

    fun setScreen(activity: Activity, name: String?, clazz: Class<*>?)

    fun setUser(identifier: String?)

    fun setProperty(key: String, value: String?)
    fun setProperty(key: String, value: Boolean?)
    fun setProperty(key: String, value: Double?)
    fun setProperty(key: String, value: Float?)
    fun setProperty(key: String, value: Int?)
    fun setProperty(key: String, value: Long?)
}

/*
 * Fans every analytics call out, unchanged, to each backend in a fixed list, in list order. The
 * list is built once per instance, so whichever backends exist at construction receive all later
 * calls. Nothing is caught here, so an exception thrown by one backend stops the remaining
 * backends from seeing that call.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle
import com.veldevo.platincoins.utils.BuildUtils

@Suppress("DUPLICATES")
internal class CompositeAnalyticsCore : AnalyticsCore {

    /**
     * listOfNotNull drops the null entry in non-debug builds, leaving two backends; debug builds
     * add TimberCore as a third, receiving calls last.
     */
    private val cores: List<AnalyticsCore> = listOfNotNull(
            FirebaseCrashlyticsCore(),
            FirebaseAnalyticsCore(),
            if (BuildUtils.DEBUG) TimberCore() else null
    )

    override fun track(event: String, data: Bundle?) {
        cores.forEach { it.track(event, data) }
    }

    override fun setScreen(activity: Activity, name: String?, clazz: Class<*>?) {
        cores.forEach { it.setScreen(activity, name, clazz) }
    }

    override fun setUser(identifier: String?) {
        cores.forEach { it.setUser(identifier) }
    }

    override fun setProperty(key: String, value: String?) {
        cores.forEach { it.setProperty(key, value) }
    }

    override fun setProperty(key: String, value: Boolean?) {
        cores.forEach { it.setProperty(key, value) }
    }

    override fun setProperty(key: String, value: Double?) {
        cores.forEach { it.setProperty(key, value) }
    }

    override fun setProperty(key: String, value: Float?) {
        cores.forEach { it.setProperty(key, value) }
    }

    override fun setProperty(key: String, value: Int?) {
        cores.forEach { it.setProperty(key, value) }
    }

    override fun setProperty(key: String, value: Long?) {
        cores.forEach { it.setProperty(key, value) }
    }
}

/*
 * Writes each analytics call as one verbose Timber log line under the tag "Analytics" instead of
 * sending it anywhere. The composite adds this backend only in debug builds. Bundles are wrapped
 * so their keys and values appear in the message, because the wrapper's toString() lists the
 * bundle's contents.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle
import timber.log.Timber

@Suppress("DUPLICATES")
internal class TimberCore : AnalyticsCore {

    companion object {

        private const val TAG = "Analytics"

        /**
         * args fill the %s placeholders of message, so each argument is turned into text by its
         * own toString().
         */
        private fun log(message: String, vararg args: Any?) {
            Timber.tag(TAG).v(message, *args)
        }
    }

    /**
     * Renders a bundle as "Bundle{transaction:abc,balance:5}", with keys in keySet() order.
     */
    private class BundleWrapper(private val wrapped: Bundle) {

        companion object {
            /**
             * A null bundle stays null and is logged as "null" rather than as an empty "{}".
             */
            fun from(bundle: Bundle?) = if (bundle != null) BundleWrapper(bundle) else null
        }

        override fun toString(): String = buildString {
            append(wrapped.javaClass.simpleName)

            this.append('{')

            wrapped.keySet().forEachIndexed { index, key ->
                if (index != 0) this.append(',')
                this.append(key)
                this.append(':')
                // A null value is appended as the text "null".
                this.append(wrapped.get(key))
            }

            this.append('}')
        }
    }

    override fun track(event: String, data: Bundle?) = log("track(event=%s, data=%s)", event, BundleWrapper.from(data))

    override fun setScreen(activity: Activity, name: String?, clazz: Class<*>?) = log("setCurrentScreen(activity=%s, name=%s, clazz=%s)", activity.javaClass.simpleName, name, clazz?.simpleName)

    override fun setUser(identifier: String?) = log("setUserId(%s)", identifier)

    override fun setProperty(key: String, value: String?) = log("setProperty(key=%s, value=%s)", key, value)

    override fun setProperty(key: String, value: Boolean?) = log("setProperty(key=%s, value=%s)", key, value)

    override fun setProperty(key: String, value: Double?) = log("setProperty(key=%s, value=%s)", key, value)

    override fun setProperty(key: String, value: Float?) = log("setProperty(key=%s, value=%s)", key, value)

    override fun setProperty(key: String, value: Int?) = log("setProperty(key=%s, value=%s)", key, value)

    override fun setProperty(key: String, value: Long?) = log("setProperty(key=%s, value=%s)", key, value)
}

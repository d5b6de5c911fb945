/*
 * Routes all analytics calls through one shared composite core, so each event, screen, user id and
 * property reaches every backend that core holds. Callers usually go through Event objects or
 * Property entries rather than raw strings. A Trackable derives its event name from its lowercased
 * class simple name, optionally suffixed with a tag. It folds any mix of model objects, pairs,
 * maps and bundles into one Bundle before calling track. Property entries forward their fixed key
 * to the matching setProperty overload.
 */
package com.veldevo.platincoins.common.analytic

import android.app.Activity
import android.os.Bundle
import com.veldevo.platincoins.common.extension.put
import com.veldevo.platincoins.model.Transaction
import com.veldevo.platincoins.model.TransactionRemote
import com.veldevo.platincoins.model.securebox.SecureBox
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import com.veldevo.platincoins.model.securebox.SecureBoxEventInfo
import com.veldevo.platincoins.model.securebox.SecureBoxInfo
import java.util.Locale

object Analytics {

    /**
     * Created when the Analytics object is first accessed, which is also when the composite builds
     * its backends.
     */
    private val CORE = CompositeAnalyticsCore()

    fun track(event: String, data: Bundle?) = CORE.track(event, data)

    fun setScreen(activity: Activity, name: String?, clazz: Class<*>?) {
        CORE.setScreen(activity, name, clazz)
    }

    fun setUser(identifier: String?) = CORE.setUser(identifier)

    fun setProperty(key: String, value: String?) = CORE.setProperty(key, value)

    fun setProperty(key: String, value: Boolean?) = CORE.setProperty(key, value)

    fun setProperty(key: String, value: Double?) = CORE.setProperty(key, value)

    fun setProperty(key: String, value: Float?) = CORE.setProperty(key, value)

    fun setProperty(key: String, value: Int?) = CORE.setProperty(key, value)

    fun setProperty(key: String, value: Long?) = CORE.setProperty(key, value)

    object Param {
        const val ACTION_TYPE = "action_type"
        const val CLASS = "class"
        const val BALANCE = "balance"
        const val TRANSACTION = "transaction"
        const val SECUREBOX = "securebox"
        const val SEND = "send"
        const val IMPORT = "import"

        // Used both as the key for a Pair whose first value is null and as the string value for
        // null map entries.
        const val NULL = "null"
        // Key for arguments with no dedicated branch: an Integer argument 7 is stored as
        // "param<Integer>" = "7".
        const val FORMAT = "param<%s>"
    }

    /**
     * Each event's name comes from identifier(), so MENU tracks as "menu" and SCAN_QR as
     * "scan_qr".
     */
    sealed class Event : Trackable() {

        object MENU : Event()
        object CAMERA : Event()
        object SCAN_QR : Event()
    }

    enum class Property(private val key: String) {

        LOCALE("locale");

        fun set(value: String?) = setProperty(key, value)

        fun set(value: Boolean?) = setProperty(key, value)

        fun set(value: Double?) = setProperty(key, value)

        fun set(value: Float?) = setProperty(key, value)

        fun set(value: Int?) = setProperty(key, value)

        fun set(value: Long?) = setProperty(key, value)
    }

    open class Trackable {

        protected open fun identifier() = javaClass.simpleName.lowercase(Locale.getDefault())

        /**
         * The tagged copy keeps this object's identifier: CAMERA.withTag("open") tracks
         * "camera_open", while a null or blank tag leaves plain "camera".
         */
        fun withTag(tag: String?): Trackable = TrackableWithTag(identifier(), tag)

        fun track(data: Bundle? = null) = Analytics.track(identifier(), data)

        /**
         * Arguments are merged into a single bundle in order, so a later argument writing the same
         * key replaces an earlier one; two Transactions leave only the second id.
         */
        fun track(vararg objs: Any?) {
            val bundle = Bundle()

            objs.forEach {
                prepare(bundle, it)
            }

            Analytics.track(identifier(), bundle)
        }

        private fun prepare(bundle: Bundle, obj: Any?) {
            if (obj == null) return

            // The first matching branch wins, so a type listed earlier takes precedence over a
            // more general one further down.
            when (obj) {
                is Transaction -> bundle.putString(Param.TRANSACTION, obj.id)
                is TransactionRemote -> bundle.putString(Param.TRANSACTION, obj.txid)
                is SecureBox -> bundle.putString(Param.SECUREBOX, obj.serialNumber)
                is SecureBoxConnection -> bundle.putString(Param.SECUREBOX, obj.serialNumber)
                is SecureBoxEventInfo -> bundle.putString(Param.SECUREBOX, obj.serial)
                is SecureBoxInfo -> bundle.putString(Param.SECUREBOX, obj.serial)
                is Pair<*, *> -> bundle.put(obj.first.key(), obj.second)
                is Map<*, *> -> bundle.putAll(prepare(obj))
                is Bundle -> bundle.putAll(obj)
                else -> bundle.putString(String.format(Param.FORMAT, obj.javaClass.simpleName), obj.toString())
            }
        }

        private fun Any?.key(): String = this?.toString() ?: Param.NULL

        /**
         * Map values keep their primitive type where it is one of the five handled ones;
         * mapOf("count" to 3, "ok" to null) yields putInt("count", 3) and putString("ok", "null"),
         * and anything else is stored via toString().
         */
        private fun prepare(map: Map<*, *>): Bundle {
            val bundle: Bundle = Bundle()
            map.keys.forEach { key ->
                when (val value = map[key]) {
                    null -> bundle.putString(key.key(), Param.NULL)
                    is Boolean -> bundle.putBoolean(key.key(), value)
                    is Int -> bundle.putInt(key.key(), value)
                    is Long -> bundle.putLong(key.key(), value)
                    is Float -> bundle.putFloat(key.key(), value)
                    is Double -> bundle.putDouble(key.key(), value)
                    else -> bundle.putString(key.key(), value.toString())
                }
            }
            return bundle
        }

        /**
         * Carries a precomputed name instead of using its own class name, which would otherwise
         * always be "trackablewithtag".
         */
        private class TrackableWithTag(
            private val name: String,
            private val tag: String?
        ) : Trackable() {
            override fun identifier(): String = if (tag.isNullOrBlank()) name else "${name}_$tag"
        }
    }
}

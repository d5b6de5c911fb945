/*
 * Stores and reads fragment arguments through Kotlin property delegation, keyed by the property's
 * name. setValue picks the typed Bundle put method that matches the runtime type of the value and
 * creates the arguments Bundle if the fragment has none. getValue reads the same key back and
 * casts it to the declared type without checking.
 */
package com.veldevo.platincoins.common.delegate

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KProperty

internal object ArgumentDelegate {

    /**
     * Throws when the fragment has no arguments Bundle. A missing key is not checked here and goes
     * straight into the unchecked cast.
     */
    operator fun <T> getValue(fragment: Fragment, property: KProperty<*>): T {
        val args = fragment.arguments
            ?: throw IllegalStateException("Cannot read property ${property.name} if no arguments have been set")
        @Suppress("UNCHECKED_CAST")
        return args.get(property.name) as T
    }

    operator fun <T> setValue(fragment: Fragment, property: KProperty<*>, value: T) {
        // A new Bundle is attached to the fragment before writing, so later reads find the same
        // instance.
        val args = fragment.arguments ?: Bundle().also(fragment::setArguments)

        val key = property.name
        // Order matters: String must come before CharSequence, and Bundle before Parcelable, so
        // each value gets its most specific put call. For example, a property named userId set to
        // 5 stores putInt("userId", 5).
        when (value) {
            // Assigning null removes the key rather than storing a null entry.
            null -> args.remove(key)
            is String -> args.putString(key, value)
            is Int -> args.putInt(key, value)
            is Long -> args.putLong(key, value)
            is Float -> args.putFloat(key, value)
            is Double -> args.putDouble(key, value)
            is Boolean -> args.putBoolean(key, value)
            is Byte -> args.putByte(key, value)
            is Char -> args.putChar(key, value)
            is Short -> args.putShort(key, value)
            is CharSequence -> args.putCharSequence(key, value)
            is IntArray -> args.putIntArray(key, value)
            is LongArray -> args.putLongArray(key, value)
            is FloatArray -> args.putFloatArray(key, value)
            is DoubleArray -> args.putDoubleArray(key, value)
            is BooleanArray -> args.putBooleanArray(key, value)
            is ByteArray -> args.putByteArray(key, value)
            is CharArray -> args.putCharArray(key, value)
            is ShortArray -> args.putShortArray(key, value)
            is Bundle -> args.putBundle(key, value)
            is Binder -> BundleCompat.putBinder(args, key, value)
            is Parcelable -> args.putParcelable(key, value)
            is Serializable -> args.putSerializable(key, value)
            else -> {
                throw IllegalStateException("Value $value is not supported for property ${property.name}")
            }
        }
    }
}

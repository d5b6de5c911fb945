/*
 * Extension functions that write typed values into a Bundle and read them back with a runtime type
 * check. Writers accept a nullable receiver. They create a fresh Bundle when it is null, and
 * otherwise change and return the same instance, so calls chain. Each reified reader passes
 * T::class.java to its Class-taking twin. That twin fetches the raw value and tests it with
 * isInstance. Required reads throw IllegalStateException, and optional reads fall back to null or
 * a default.
 */
package com.veldevo.platincoins.common.extension

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.BundleCompat
import java.io.Serializable

fun Bundle?.withArgs(builder: Bundle.() -> Unit): Bundle {
    return (this ?: Bundle()).apply { builder.invoke(this) }
}

/**
 * Pairs go through put in order, so a repeated key keeps its last value and a null value deletes
 * the key; for example, withArgs("a" to 1, "a" to null) leaves no "a".
 */
fun Bundle?.withArgs(vararg pairs: Pair<String, Any?>): Bundle {
    return (this ?: Bundle()).apply {
        pairs.forEach { put(it.first, it.second) }
    }
}

fun Bundle?.put(key: String, value: Any?): Bundle {
    return (this ?: Bundle()).apply {
        // Branch order matters: String comes before CharSequence, Bundle before Parcelable, and
        // boxed primitives and primitive arrays before Serializable, because each later type also
        // matches them and would choose a less specific put.
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Short -> putShort(key, value)
            is CharSequence -> putCharSequence(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is ShortArray -> putShortArray(key, value)
            is Bundle -> putBundle(key, value)
            is Binder -> BundleCompat.putBinder(this, key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> error("Value $value is not supported for storing in Bundle")
        }
    }
}

inline fun <reified T: Any?> Bundle.extractArg(key: String, notProvidedErrorText: String? = null): T {
    return extractArg(key, T::class.java, notProvidedErrorText)
}

fun <T: Any?> Bundle.extractArg(key: String, clazz: Class<T>, notProvidedErrorText: String? = null): T {
    val value = get(key)
    // A missing key and a key holding null both end here, so a required read never returns null.
    if (value == null) {
        throw IllegalStateException(notProvidedErrorText ?: "There is no value for non-optional '$key'")
    }
    if (!clazz.isInstance(value)) {
        throw IllegalStateException("Cannot cast value '$value' to ${clazz.name}")
    }
    return value as T
}

inline fun <reified T: Any?> Bundle.extractOptionalArg(key: String): T? {
    return extractOptionalArg(key, T::class.java)
}

fun <T : Any?> Bundle.extractOptionalArg(key: String, clazz: Class<T>): T? {
    val value = get(key)
    // Yields null both when the key is missing and when the stored value has another type, so
    // callers cannot tell these two cases apart.
    return value?.let { if (!clazz.isInstance(value)) null else value as T }
}

inline fun <reified T : Any?> Bundle.extractOptionalArg(key: String, defaultValue: T): T {
    return extractOptionalArg(key, T::class.java, defaultValue)
}

fun <T : Any?> Bundle.extractOptionalArg(key: String, clazz: Class<T>, defaultValue: T): T {
    val value = get(key)
    // isInstance(null) is false, so a missing key also gives defaultValue.
    return if (clazz.isInstance(value)) value as T else defaultValue
}

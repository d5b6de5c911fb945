/*
 * Intent versions of the Bundle helpers. Writers return the same intent, typed as its own
 * subclass, so calls chain. Readers hand off to the Bundle readers on the intent's extras. The
 * pair-based writer sends each value to the matching putExtra overload instead of going through
 * Bundle.put.
 */
package com.veldevo.platincoins.common.extension

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun Intent.requireArgs(): Bundle {
    // Throws IllegalStateException rather than returning an empty Bundle when the intent carries
    // no extras.
    return extras ?: error("No extras have been set")
}

fun <I : Intent> I.withArgs(builder: Intent.() -> Unit): I {
    return apply { apply(builder) }
}

/**
 * Copies the other intent's extras into this one; when a key exists in both, the value from the
 * other intent wins.
 */
fun <I : Intent> I.withArgs(intent: Intent): I {
    return apply { putExtras(intent) }
}

fun <I : Intent> I.withArgs(bundle: Bundle): I {
    return apply { putExtras(bundle) }
}

fun <I : Intent> I.withArgs(vararg pairs: Pair<String, Any?>): I {
    return apply {
        pairs.forEach { (key, value) ->
            when (value) {
                null -> this.removeExtra(key)
                is String -> this.putExtra(key, value)
                is Int -> this.putExtra(key, value)
                is Long -> this.putExtra(key, value)
                is Float -> this.putExtra(key, value)
                is Double -> this.putExtra(key, value)
                is Boolean -> this.putExtra(key, value)
                is Byte -> this.putExtra(key, value)
                is Char -> this.putExtra(key, value)
                is Short -> this.putExtra(key, value)
                is CharSequence -> this.putExtra(key, value)
                is IntArray -> this.putExtra(key, value)
                is LongArray -> this.putExtra(key, value)
                is FloatArray -> this.putExtra(key, value)
                is DoubleArray -> this.putExtra(key, value)
                is BooleanArray -> this.putExtra(key, value)
                is ByteArray -> this.putExtra(key, value)
                is CharArray -> this.putExtra(key, value)
                is ShortArray -> this.putExtra(key, value)
                is Bundle -> this.putExtra(key, value)
                is Parcelable -> this.putExtra(key, value)
                is Serializable -> this.putExtra(key, value)
                else -> error("Value $value is not supported for storing in Intent")
            }
        }
    }
}

/**
 * A missing or mistyped key already throws inside the Bundle reader; the checkNotNull message
 * applies only when the intent has no extras.
 */
inline fun <reified T : Any?> Intent.extractArg(key: String, notProvidedErrorText: String? = null): T {
    return checkNotNull(extras?.extractArg<T>(key, notProvidedErrorText)) {
        "Cannot read value for '$key' if no extras have been set"
    }
}

fun <T : Any?> Intent.extractArg(key: String, clazz: Class<T>, notProvidedErrorText: String? = null): T {
    return checkNotNull(extras?.extractArg(key, clazz, notProvidedErrorText)) {
        "Cannot read value for '$key' if no extras have been set"
    }
}

inline fun <reified T : Any?> Intent.extractOptionalArg(key: String): T? {
    return extras?.extractOptionalArg(key)
}

fun <T : Any?> Intent.extractOptionalArg(key: String, clazz: Class<T>): T? {
    return extras?.extractOptionalArg(key, clazz)
}

inline fun <reified T : Any?> Intent.extractOptionalArg(key: String, defaultValue: T): T {
    // The outer elvis covers the case of no extras; inside, the Bundle reader already returns
    // defaultValue for a missing or mistyped key.
    return extras?.extractOptionalArg(key, defaultValue) ?: defaultValue
}

fun <T : Any?> Intent.extractOptionalArg(key: String, clazz: Class<T>, defaultValue: T): T {
    return extras?.extractOptionalArg(key, clazz, defaultValue) ?: defaultValue
}

/*
 * Reads Activity intent extras through typed helpers that hand off to the Bundle extractArg and
 * extractOptionalArg functions of the same names. The required variants throw when there are no
 * extras. The optional variants return null or the given default.
 */
package com.veldevo.platincoins.common.extension

import android.app.Activity
import android.os.Bundle

/**
 * Throws when the intent carries no extras.
 */
fun Activity.requireArgs(): Bundle = intent.extras ?: throw IllegalStateException("No extras have been set")

inline fun <reified T> Activity.extractArg(key: String, notProvidedErrorText: String? = null): T {
    // The reified form passes T::class.java, so callers need not pass the class.
    return intent?.extras?.extractArg(key, T::class.java, notProvidedErrorText)
        ?: throw IllegalStateException("Cannot read value for '$key' if no extras have been set")
}

fun <T> Activity.extractArg(key: String, clazz: Class<T>, notProvidedErrorText: String? = null): T {
    return intent?.extras?.extractArg(key, clazz, notProvidedErrorText)
        ?: throw IllegalStateException("Cannot read value for '$key' if no extras have been set")
}

inline fun <reified T> Activity.extractOptionalArg(key: String): T? {
    return intent?.extras?.extractOptionalArg(key, T::class.java)
}

fun <T> Activity.extractOptionalArg(key: String, clazz: Class<T>): T? {
    return intent?.extras?.extractOptionalArg(key, clazz)
}

inline fun <reified T> Activity.extractOptionalArg(key: String, defaultValue: T): T {
    // The default is used both when there are no extras and when the Bundle call yields null.
    return intent?.extras?.extractOptionalArg(key, T::class.java, defaultValue) ?: defaultValue
}

fun <T> Activity.extractOptionalArg(key: String, clazz: Class<T>, defaultValue: T): T {
    return intent?.extras?.extractOptionalArg(key, clazz, defaultValue) ?: defaultValue
}

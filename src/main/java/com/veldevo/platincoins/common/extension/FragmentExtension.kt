/*
 * Wrappers that read and write a Fragment's arguments through the Bundle helpers. A lookup also
 * finds a host of a given type among the context, the activity and the chain of parent fragments.
 * Writers return the fragment itself, so it can be built and configured in one expression.
 */
package com.veldevo.platincoins.common.extension

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Attaches a new empty Bundle when none is set, so writes through withArgs land in the fragment's
 * own arguments.
 */
fun Fragment.requireArgs(): Bundle {
    return arguments ?: Bundle().also { arguments = it }
}

fun <F : Fragment> F.withArgs(builder: Bundle.() -> Unit): F {
    return apply { requireArgs().apply(builder) }
}

fun <F : Fragment> F.withArgs(vararg pairs: Pair<String, Any?>): F {
    return apply { requireArgs().withArgs(*pairs) }
}

/**
 * The Bundle overload already throws for a missing or mistyped key, so the checkNotNull message
 * appears only when the fragment has no arguments at all.
 */
inline fun <reified T : Any?> Fragment.extractArg(key: String, notProvidedErrorText: String? = null): T {
    return checkNotNull(arguments?.extractArg<T>(key, notProvidedErrorText)) {
        "Cannot read value for '$key' if no extras have been set"
    }
}
fun <T : Any?> Fragment.extractArg(key: String, clazz: Class<T>, notProvidedErrorText: String? = null): T {
    return checkNotNull(arguments?.extractArg(key, clazz, notProvidedErrorText)) {
        "Cannot read value for '$key' if no extras have been set"
    }
}

inline fun <reified T : Any?> Fragment.extractOptionalArg(key: String): T? {
    return arguments?.extractOptionalArg(key)
}

fun <T : Any?> Fragment.extractOptionalArg(key: String, clazz: Class<T>): T? {
    return arguments?.extractOptionalArg(key, clazz)
}

/**
 * Calls the nullable overload, so a missing key, a mistyped value or absent arguments all give
 * defaultValue.
 */
inline fun <reified T : Any?> Fragment.extractOptionalArg(key: String, defaultValue: T): T {
    return arguments?.extractOptionalArg<T>(key) ?: defaultValue
}

fun <T : Any?> Fragment.extractOptionalArg(key: String, clazz: Class<T>, defaultValue: T): T {
    return arguments?.extractOptionalArg(key, clazz) ?: defaultValue
}

inline fun <reified T : Any?> Fragment.castParent(context: Context? = null): T? {
    return castParent(context, T::class.java)
}

/**
 * The given context is checked first, or the activity when no context is passed. If it does not
 * match, parents are walked outward from the nearest one, and the first instance found is
 * returned; otherwise the result is null.
 */
fun <T : Any?> Fragment.castParent(context: Context? = null, clazz: Class<T>): T? {
    val finalContext = context ?: activity
    if (clazz.isInstance(finalContext)) {
        return finalContext as T
    }
    var currentFragment = parentFragment
    while (currentFragment != null) {
        if (clazz.isInstance(currentFragment)) {
            return currentFragment as T
        }
        currentFragment = currentFragment.parentFragment
    }
    return null
}

/*
 * Caches the result of an initializer per delegate instance and registers itself with LazyRegistry
 * so the cache can be cleared later.
 */
package com.veldevo.platincoins.common.delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class Lazy<in T, V : Any>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {

    // Marks a value that has not been initialized yet
    private object EMPTY

    /**
     * Holds the EMPTY sentinel until the first read, and again after reset.
     */
    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // Runs on every read; the registry keeps a set, so repeat registrations add nothing. A
        // null owner throws here.
        LazyRegistry.register(thisRef!!, this)
        if (value === EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    fun reset() {
        value = EMPTY
    }
}

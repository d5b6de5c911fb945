/*
 * Tracks which Lazy delegates belong to which owner object, so KotterKnife.reset can clear them
 * all at once.
 */
package com.veldevo.platincoins.common.delegate

import java.util.Collections
import java.util.WeakHashMap

internal object LazyRegistry {

    /**
     * Weak keys in both the outer map and the inner set let owners and delegates be collected
     * without being removed by hand.
     */
    private val lazyMap = WeakHashMap<Any, MutableCollection<Lazy<*, *>>>()

    fun register(target: Any, lazy: Lazy<*, *>) {
        val lazies = lazyMap[target] ?: Collections.newSetFromMap(WeakHashMap<Lazy<*, *>, Boolean>())
            .also { lazyMap[target] = it }

        lazies.add(lazy)
    }

    fun reset(target: Any) {
        // Does nothing for an owner that has never read a Lazy property.
        lazyMap[target]?.forEach(Lazy<*, *>::reset)
    }
}

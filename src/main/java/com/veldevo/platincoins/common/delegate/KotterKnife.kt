/*
 * Gives callers a public way to clear every cached Lazy property of an object.
 */
package com.veldevo.platincoins.common.delegate

object KotterKnife {
    /**
     * After this, the next read of each registered property runs its initializer again.
     */
    fun reset(target: Any) = LazyRegistry.reset(target)
}

package com.veldevo.platincoins.extension

/**
 * Signal to emit and receive without passing a value.
 */
sealed class RxSignal {
    /**
     * Not a data class or object, so two instances compare unequal.
     */
    class Empty : RxSignal()
}

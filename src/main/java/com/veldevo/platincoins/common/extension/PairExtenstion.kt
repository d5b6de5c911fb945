/*
 * Builds RxJava BiFunction combiners that join two values into a Pair, either in the given order
 * or swapped.
 */
package com.veldevo.platincoins.common.extension

import io.reactivex.functions.BiFunction

inline fun <T1, T2> createPair(): BiFunction<T1, T2, Pair<T1, T2>> {
    return BiFunction { t1, t2 -> t1 to t2 }
}

inline fun <T1, T2> createPairBackward(): BiFunction<T1, T2, Pair<T2, T1>> {
    return BiFunction { t1, t2 -> t2 to t1 }
}

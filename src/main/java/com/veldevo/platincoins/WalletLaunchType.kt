/*
 * Two launch types; safeValueOf gives DEFAULT for a null key or a name that is no constant.
 */
package com.veldevo.platincoins

enum class WalletLaunchType {
    DEFAULT,
    TOP_UP_FARM;

    companion object {
        fun safeValueOf(key: String?): WalletLaunchType {
            return key?.let {
                try {
                    // valueOf is case-sensitive, so "default" also falls back to DEFAULT.
                    valueOf(it)
                } catch (e: IllegalArgumentException) {
                    DEFAULT
                }
            } ?: DEFAULT
        }
    }

}

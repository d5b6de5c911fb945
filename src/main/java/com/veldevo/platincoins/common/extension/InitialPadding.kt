package com.veldevo.platincoins.common.extension

/**
 * Padding of a view as it was when an insets listener was installed.
 */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

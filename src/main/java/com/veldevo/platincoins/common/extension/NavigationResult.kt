/*
 * Callback contract that delivers a request code and a result bundle.
 */
package com.veldevo.platincoins.common.extension

import android.os.Bundle

interface NavigationResult {
    fun onNavigationResult(requestCode: Int?, result: Bundle)
}

/*
 * A one-shot back stack listener that delivers a result to the first fragment in the manager once
 * the back stack changes.
 */
package com.veldevo.platincoins.common.extension

import android.os.Bundle
import androidx.fragment.app.FragmentManager

internal class BackStackChangedListener(
    private val fragmentManager: FragmentManager,
    private val requestCode: Int?,
    private val result: Bundle
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // Removed first so later back stack changes do not deliver the same result again. The
        // result is delivered only if that fragment implements NavigationResult.
        fragmentManager.removeOnBackStackChangedListener(this)
        (fragmentManager.fragments[0] as? NavigationResult)?.onNavigationResult(requestCode, result)
    }
}

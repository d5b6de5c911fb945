/*
 * Carries the camera screen's two arguments, an Int FLAG and a String FROM, and turns them into a
 * Bundle and back under the same keys. Missing keys fall back to 0 and "-?-", matching the
 * constructor defaults, so an empty Bundle yields CameraFragmentArgs().
 */
package com.veldevo.platincoins.fragments.camera

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(
        val FLAG: Int = 0,
        val FROM: String = "-?-"
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() = Bundle().apply {
        putInt("FLAG", FLAG)
        putString("FROM", FROM)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Sets the Bundle's class loader to this class's own before any value is read from it.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            return CameraFragmentArgs(
                    if (bundle.containsKey("FLAG")) bundle.getInt("FLAG") else 0,
                    if (bundle.containsKey("FROM")) {
                        // A present key holding null throws instead of falling back, so FROM is
                        // never null.
                        bundle.getString("FROM")
                                ?: throw IllegalArgumentException("Argument \"FROM\" is marked as non-null but was passed a null value.")
                    } else "-?-"
            )
        }
    }
}

/*
 * Converts the one required argument, a string under the key "ACCESS_TOKEN", between a Bundle and
 * a typed value. toBundle writes the key and fromBundle reads it back, so both sides must use the
 * same key string.
 */
package com.veldevo.platincoins.fragments.oauth

import android.os.Bundle
import androidx.navigation.NavArgs

data class OtpConfirmationFragmentArgs(
    val ACCESSTOKEN: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("ACCESS_TOKEN", this.ACCESSTOKEN)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpConfirmationFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = OtpConfirmationFragmentArgs::class.java.classLoader
            // Both failure cases throw IllegalArgumentException: a missing key, and a key that is
            // present but holds null.
            return if (bundle.containsKey("ACCESS_TOKEN")) {
                val accessToken = bundle.getString("ACCESS_TOKEN")
                    ?: throw IllegalArgumentException("Argument \"ACCESS_TOKEN\" is marked as non-null but was passed a null value.")
                OtpConfirmationFragmentArgs(
                    accessToken
                )
            } else {
                throw IllegalArgumentException("Required argument \"ACCESS_TOKEN\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

/*
 * Carries the order id argument of the deactivation dialog and converts it to and from a Bundle
 * stored under the key "ORDER_ID".
 */
package com.veldevo.platincoins.fragments.unit

import android.os.Bundle

import androidx.navigation.NavArgs

data class MintingUnitDeactivationDialogFragmentArgs(
    val ORDERID: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is "ORDER_ID", not the property name, and toBundle and fromBundle must use the
        // same string.
        result.putInt("ORDER_ID", this.ORDERID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitDeactivationDialogFragmentArgs {
            bundle.classLoader = MintingUnitDeactivationDialogFragmentArgs::class.java.classLoader
            val __orderID :Int
            // A missing key throws IllegalArgumentException rather than giving a default, because
            // the argument has no default value.
            if (bundle.containsKey("ORDER_ID")) {
                __orderID = bundle.getInt("ORDER_ID")
            } else {
                throw IllegalArgumentException("Required argument \"ORDER_ID\" is missing and does not have an android:defaultValue")
            }
            return MintingUnitDeactivationDialogFragmentArgs(__orderID
            )
        }
    }
}

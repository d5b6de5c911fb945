/*
 * Carries the order ID for the activation dialog under the bundle key "ORDER_ID". toBundle and
 * fromBundle use the same key, so a bundle written by toBundle reads back the same value.
 */
package com.veldevo.platincoins.fragments.unit

import android.os.Bundle

import androidx.navigation.NavArgs

data class MintingUnitActivationDialogFragmentArgs(
    val ORDERID: Int
) : NavArgs {
    @SuppressWarnings("unchecked")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("ORDER_ID", this.ORDERID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitActivationDialogFragmentArgs {
            bundle.classLoader = MintingUnitActivationDialogFragmentArgs::class.java.classLoader
            val __orderId : Int
            // A missing key throws IllegalArgumentException, since the argument has no default
            // value.
            if (bundle.containsKey("ORDER_ID")) {
                __orderId = bundle.getInt("ORDER_ID")
            } else {
                throw IllegalArgumentException("Required argument \"ORDER_ID\" is missing and does not have an android:defaultValue")
            }
            return MintingUnitActivationDialogFragmentArgs(__orderId)
        }
    }
}

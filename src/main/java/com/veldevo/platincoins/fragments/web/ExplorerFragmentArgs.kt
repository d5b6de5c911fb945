/*
 * Carries one required transaction identifier between navigation destinations. It is stored in a
 * Bundle under the key TRANSACTION_ID and read back with strict checks, so toBundle and fromBundle
 * round-trip the same String.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExplorerFragmentArgs(
    val TRANSACTIONID: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("TRANSACTION_ID", this.TRANSACTIONID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExplorerFragmentArgs {
            // Sets the bundle's class loader before any read so that values are unmarshalled with
            // this app's classes.
            bundle.classLoader = ExplorerFragmentArgs::class.java.classLoader
            val __transactionid : String?
            if (bundle.containsKey("TRANSACTION_ID")) {
                __transactionid = bundle.getString("TRANSACTION_ID")
                if (__transactionid == null) {
                    throw IllegalArgumentException("Argument \"TRANSACTION_ID\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"TRANSACTION_ID\" is missing and does not have an android:defaultValue")
            }
            return ExplorerFragmentArgs(__transactionid)
        }
    }
}

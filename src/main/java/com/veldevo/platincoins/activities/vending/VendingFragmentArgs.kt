/*
 * Holds the vending screen's single required navigation argument and converts it to and from a
 * Bundle under the key WALLET_ADDRESS, the same key VendingFragment reads.
 */
package com.veldevo.platincoins.activities.vending

import android.os.Bundle

import androidx.navigation.NavArgs

data class VendingFragmentArgs(
  val WALLETADDRESS: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("WALLET_ADDRESS", this.WALLETADDRESS)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VendingFragmentArgs {
      // Sets the class loader before reading, so the bundle's values are unparcelled with this
      // class's loader.
      bundle.setClassLoader(VendingFragmentArgs::class.java.classLoader)
      val __WALLETADDRESS : String?
      if (bundle.containsKey("WALLET_ADDRESS")) {
        __WALLETADDRESS = bundle.getString("WALLET_ADDRESS")
        if (__WALLETADDRESS == null) {
          throw IllegalArgumentException("Argument \"WALLET_ADDRESS\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"WALLET_ADDRESS\" is missing and does not have an android:defaultValue")
      }
      return VendingFragmentArgs(__WALLETADDRESS)
    }
  }
}

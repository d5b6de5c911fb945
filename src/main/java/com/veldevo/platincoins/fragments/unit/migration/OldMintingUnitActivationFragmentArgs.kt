/*
 * Carries the order id navigation argument for the activation fragment, stored in a Bundle under
 * the key ORDER_ID.
 */
package com.veldevo.platincoins.fragments.unit.migration

import android.os.Bundle
import androidx.navigation.NavArgs

data class OldMintingUnitActivationFragmentArgs(
  val ORDERID: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key must match the one read in fromBundle.
    result.putInt("ORDER_ID", this.ORDERID)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OldMintingUnitActivationFragmentArgs {
      bundle.classLoader = OldMintingUnitActivationFragmentArgs::class.java.classLoader
      val __orderId : Int
      if (bundle.containsKey("ORDER_ID")) {
        __orderId = bundle.getInt("ORDER_ID")
      } else {
        // The argument has no default, so a bundle without ORDER_ID fails here rather than
        // yielding 0.
        throw IllegalArgumentException("Required argument \"ORDER_ID\" is missing and does not have an android:defaultValue")
      }
      return OldMintingUnitActivationFragmentArgs(__orderId)
    }
  }
}

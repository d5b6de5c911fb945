/*
 * Holds the navigation arguments for the deactivation screen: a single required order id stored
 * under the "ORDER_ID" key.
 */
package com.veldevo.platincoins.fragments.unit.migration

import android.os.Bundle
import androidx.navigation.NavArgs

data class OldMintingUnitDeactivationFragmentArgs(
  val ORDERID: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("ORDER_ID", this.ORDERID)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OldMintingUnitDeactivationFragmentArgs {
      // The same key is used here and in toBundle, so the two round-trip.
      bundle.classLoader = OldMintingUnitDeactivationFragmentArgs::class.java.classLoader
      val __ORDERID : Int
      // A missing key throws rather than defaulting, while a stored 0 is accepted.
      if (bundle.containsKey("ORDER_ID")) {
        __ORDERID = bundle.getInt("ORDER_ID")
      } else {
        throw IllegalArgumentException("Required argument \"ORDER_ID\" is missing and does not have an android:defaultValue")
      }
      return OldMintingUnitDeactivationFragmentArgs(__ORDERID)
    }
  }
}

/*
 * Converts the single ACCESS_TOKEN navigation argument between a Bundle and a typed value.
 * toBundle writes it under the key "ACCESS_TOKEN", and fromBundle reads the same key back.
 */
package com.veldevo.platincoins.fragments.oauth

import android.os.Bundle
import androidx.navigation.NavArgs

data class AcceptLegalDocumentsFragmentArgs(
  val ACCESSTOKEN: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("ACCESS_TOKEN", this.ACCESSTOKEN)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AcceptLegalDocumentsFragmentArgs {
      bundle.classLoader = AcceptLegalDocumentsFragmentArgs::class.java.classLoader
      val __ACCESSTOKEN : String?
      if (bundle.containsKey("ACCESS_TOKEN")) {
        __ACCESSTOKEN = bundle.getString("ACCESS_TOKEN")
        if (__ACCESSTOKEN == null) {
          throw IllegalArgumentException("Argument \"ACCESS_TOKEN\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ACCESS_TOKEN\" is missing and does not have an android:defaultValue")
      }
      return AcceptLegalDocumentsFragmentArgs(__ACCESSTOKEN)
    }
  }
}

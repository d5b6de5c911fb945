/*
 * Holds the required SECURE_BOX_QR string passed to the find-secure-box screen, and moves it into
 * and out of a Bundle under that same key.
 */
package com.veldevo.platincoins.fragments.securebox

import android.os.Bundle

import androidx.navigation.NavArgs

data class FindSecureBoxFragmentArgs(
  val SECUREBOXQR: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("SECURE_BOX_QR", this.SECUREBOXQR)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FindSecureBoxFragmentArgs {
      bundle.classLoader = FindSecureBoxFragmentArgs::class.java.classLoader
      val __securebox_qr : String?
      if (bundle.containsKey("SECURE_BOX_QR")) {
        // getString returns null when the key maps to null or to a non-String value, and the next
        // check rejects either case.
        __securebox_qr = bundle.getString("SECURE_BOX_QR")
        if (__securebox_qr == null) {
          throw IllegalArgumentException("Argument \"SECURE_BOX_QR\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"SECURE_BOX_QR\" is missing and does not have an android:defaultValue")
      }
      return FindSecureBoxFragmentArgs(__securebox_qr)
    }
  }
}

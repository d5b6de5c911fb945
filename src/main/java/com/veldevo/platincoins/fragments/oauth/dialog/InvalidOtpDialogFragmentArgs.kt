/*
 * Holds the invalid-OTP dialog's one required argument. toBundle writes it under the key
 * "OTP_ATTEMPTS_COUNT", and fromBundle reads it back.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class InvalidOtpDialogFragmentArgs(
  val OTPATTEMPTSCOUNT: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("OTP_ATTEMPTS_COUNT", this.OTPATTEMPTSCOUNT)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InvalidOtpDialogFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = InvalidOtpDialogFragmentArgs::class.java.classLoader
      val __otpAttemptsCount : Int
      // The presence check is needed because getInt returns 0 for an absent key, which would hide
      // a missing argument. Since there is no default, absence throws instead.
      if (bundle.containsKey("OTP_ATTEMPTS_COUNT")) {
        __otpAttemptsCount = bundle.getInt("OTP_ATTEMPTS_COUNT")
      } else {
        throw IllegalArgumentException("Required argument \"OTP_ATTEMPTS_COUNT\" is missing and does not have an android:defaultValue")
      }
      return InvalidOtpDialogFragmentArgs(__otpAttemptsCount)
    }
  }
}

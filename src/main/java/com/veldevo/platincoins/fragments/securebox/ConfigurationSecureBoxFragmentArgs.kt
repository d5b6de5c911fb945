/*
 * Carries a required SecureBoxConnection argument into the secure box configuration screen and
 * converts it to and from a Bundle under the key "SECURE_BOX_CONNECTION". toBundle writes that key
 * and fromBundle reads the same key, so a bundle made by one can be read back by the other.
 */
package com.veldevo.platincoins.fragments.securebox

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.veldevo.platincoins.model.securebox.SecureBoxConnection

import java.io.Serializable

data class ConfigurationSecureBoxFragmentArgs(
  val SECUREBOXCONNECTION: SecureBoxConnection
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The connection's class is tested at runtime, and Parcelable is tried first, so a type
    // implementing both interfaces is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SecureBoxConnection::class.java)) {
      result.putParcelable("SECURE_BOX_CONNECTION", this.SECUREBOXCONNECTION as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SecureBoxConnection::class.java)) {
      result.putSerializable("SECURE_BOX_CONNECTION", this.SECUREBOXCONNECTION as Serializable)
    } else {
      throw UnsupportedOperationException(SecureBoxConnection::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigurationSecureBoxFragmentArgs {
      // Setting the class loader lets the bundle rebuild the app's own SecureBoxConnection class
      // when the value is read.
      bundle.classLoader = ConfigurationSecureBoxFragmentArgs::class.java.classLoader
      val __securebox_connection : SecureBoxConnection?
      if (bundle.containsKey("SECURE_BOX_CONNECTION")) {
        if (Parcelable::class.java.isAssignableFrom(SecureBoxConnection::class.java) ||
            Serializable::class.java.isAssignableFrom(SecureBoxConnection::class.java)) {
          // If the key holds a value of some other type, this cast throws ClassCastException.
          __securebox_connection = bundle.get("SECURE_BOX_CONNECTION") as SecureBoxConnection?
        } else {
          throw UnsupportedOperationException(SecureBoxConnection::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key mapped to null is rejected here, and a missing key is rejected below, because the
        // argument is non-null and has no default.
        if (__securebox_connection == null) {
          throw IllegalArgumentException("Argument \"SECURE_BOX_CONNECTION\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"SECURE_BOX_CONNECTION\" is missing and does not have an android:defaultValue")
      }
      return ConfigurationSecureBoxFragmentArgs(__securebox_connection)
    }
  }
}

/*
 * Holds the single required navigation argument of the activated dialog and converts it to and
 * from a Bundle under the key "CONFIG". toBundle and fromBundle must use the same key and storage
 * rules so that a bundle written by one is read back by the other. The choice between Parcelable
 * and Serializable is made at run time by checking the declared config class, not the instance.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitActivatedDialogConfig

import java.io.Serializable

data class MintingUnitActivatedDialogFragmentArgs(
  val CONFIG: MintingUnitActivatedDialogConfig
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a config class that implements both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java)) {
      result.putParcelable("CONFIG", this.CONFIG as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java)) {
      result.putSerializable("CONFIG", this.CONFIG as Serializable)
    } else {
      throw UnsupportedOperationException(MintingUnitActivatedDialogConfig::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MintingUnitActivatedDialogFragmentArgs {
      // Setting the class loader before reading lets the bundle unmarshal the app's own Parcelable
      // class.
      bundle.classLoader = MintingUnitActivatedDialogFragmentArgs::class.java.classLoader
      val __CONFIG : MintingUnitActivatedDialogConfig?
      if (bundle.containsKey("CONFIG")) {
        if (Parcelable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java) ||
            Serializable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java)) {
          // A value of another type under this key fails the cast with ClassCastException.
          __CONFIG = bundle.get("CONFIG") as MintingUnitActivatedDialogConfig?
        } else {
          throw UnsupportedOperationException(MintingUnitActivatedDialogConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__CONFIG == null) {
          throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have an android:defaultValue")
      }
      return MintingUnitActivatedDialogFragmentArgs(__CONFIG)
    }
  }
}

/*
 * Wraps the required CONFIG argument of the already-activated dialog, which
 * MintingUnitAlreadyActivatedDialogFragment reads in onViewCreated. toBundle writes the argument
 * under the key "CONFIG" as Parcelable or Serializable, depending on which interface the declared
 * config class implements. fromBundle reads the same key back, so the two methods must stay in
 * step for the argument to survive navigation.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyActivatedDialogConfig

import java.io.Serializable

data class MintingUnitAlreadyActivatedDialogFragmentArgs(
  val CONFIG: MintingUnitAlreadyActivatedDialogConfig
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
      result.putParcelable("CONFIG", this.CONFIG as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
      result.putSerializable("CONFIG", this.CONFIG as Serializable)
    } else {
      // This branch is reached only if the config class implements neither interface. The check is
      // on the class, so it fails for every instance alike.
      throw UnsupportedOperationException(MintingUnitAlreadyActivatedDialogConfig::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MintingUnitAlreadyActivatedDialogFragmentArgs {
      bundle.classLoader = MintingUnitAlreadyActivatedDialogFragmentArgs::class.java.classLoader
      val __CONFIG : MintingUnitAlreadyActivatedDialogConfig?
      if (bundle.containsKey("CONFIG")) {
        if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)
            || Serializable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
          // get returns null for a key stored with a null value, which is why the result is
          // declared nullable and checked next.
          __CONFIG = bundle.get("CONFIG") as MintingUnitAlreadyActivatedDialogConfig?
        } else {
          throw UnsupportedOperationException(MintingUnitAlreadyActivatedDialogConfig::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__CONFIG == null) {
          throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was"
              + " passed a null value.")
        }
      } else {
        // There is no default value, so every navigation to this dialog must supply CONFIG.
        throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have"
            + " an android:defaultValue")
      }
      return MintingUnitAlreadyActivatedDialogFragmentArgs(__CONFIG)
    }
  }
}

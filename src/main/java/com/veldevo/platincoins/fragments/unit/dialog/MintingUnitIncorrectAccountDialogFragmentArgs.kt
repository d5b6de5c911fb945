/*
 * Holds the single required CONFIG argument for the incorrect-account dialog and moves it in and
 * out of a Bundle under the key "CONFIG". toBundle stores the value as a Parcelable if the config
 * class implements Parcelable, otherwise as a Serializable, and throws if it implements neither.
 * fromBundle reads it back and throws if the key is missing, the value is null, or the class fits
 * neither interface. The interface checks are made on the class, so the chosen branch never varies
 * between calls.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class MintingUnitIncorrectAccountDialogFragmentArgs(
    val CONFIG: MintingUnitIncorrectAccountDialogConfig
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // With both interfaces implemented, the Parcelable branch wins because it is tested first.
        if (Parcelable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
            result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
            result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
            throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitIncorrectAccountDialogFragmentArgs {
            // The class loader is set before reading, so a Parcelable config can be rebuilt with
            // the app's classes.
            bundle.setClassLoader(MintingUnitIncorrectAccountDialogFragmentArgs::class.java.classLoader)
            val __CONFIG : MintingUnitIncorrectAccountDialogConfig?
            if (bundle.containsKey("CONFIG")) {
                if (Parcelable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java) ||
                        Serializable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
                    // The stored value is cast back to the config type without checking which
                    // interface was used to write it.
                    __CONFIG = bundle.get("CONFIG") as MintingUnitIncorrectAccountDialogConfig?
                } else {
                    throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is refused, because the property is declared
                // non-null.
                if (__CONFIG == null) {
                    throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a caller must always supply CONFIG when navigating here.
                throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have an android:defaultValue")
            }
            return MintingUnitIncorrectAccountDialogFragmentArgs(__CONFIG)
        }
    }
}

/*
 * Holds the single required navigation argument, CONFIG, for the expired dialog and converts it to
 * and from a Bundle under the key "CONFIG". Both directions choose how to store the value by
 * checking whether the config class implements Parcelable or Serializable. The check tests the
 * class, not the instance, so every call takes the same branch.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitExpiredDialogConfig

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class MintingUnitExpiredDialogFragmentArgs(
    val CONFIG: MintingUnitExpiredDialogConfig
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
            result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
            result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
            throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitExpiredDialogFragmentArgs {
            // The class loader is set so that a Parcelable config can be unmarshalled with the
            // app's classes.
            bundle.setClassLoader(MintingUnitExpiredDialogFragmentArgs::class.java.classLoader)
            val __CONFIG : MintingUnitExpiredDialogConfig?
            if (bundle.containsKey("CONFIG")) {
                if (Parcelable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java) ||
                        Serializable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
                    __CONFIG = bundle.get("CONFIG") as MintingUnitExpiredDialogConfig?
                } else {
                    throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected the same way as a missing key,
                // because CONFIG is non-null.
                if (__CONFIG == null) {
                    throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a navigation to this dialog that omits CONFIG
                // fails here.
                throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have an android:defaultValue")
            }
            return MintingUnitExpiredDialogFragmentArgs(__CONFIG)
        }
    }
}

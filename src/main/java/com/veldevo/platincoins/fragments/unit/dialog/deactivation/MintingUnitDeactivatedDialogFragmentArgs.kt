/*
 * Carries the required CONFIG argument of the deactivation confirmation dialog between a Bundle
 * and a typed holder, using the key "CONFIG" on both sides. fromBundle fails with
 * IllegalArgumentException when the key is absent or maps to null. toBundle chooses putParcelable
 * or putSerializable from the config class's declared interfaces. A config class that implements
 * neither interface makes both directions throw.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitDeactivatedDialogConfig
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MintingUnitDeactivatedDialogFragmentArgs(
  val CONFIG: MintingUnitDeactivatedDialogConfig
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitDeactivatedDialogFragmentArgs {
            // Assigning this class's loader lets a custom Parcelable or Serializable config be
            // resolved when it is read.
            bundle.classLoader = MintingUnitDeactivatedDialogFragmentArgs::class.java.classLoader
            val __CONFIG : MintingUnitDeactivatedDialogConfig?
            if (bundle.containsKey("CONFIG")) {
                // This branch depends only on the config class, so for a given build it either
                // always reads or always throws.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java) ||
                    Serializable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
                    // A stored value that is not a MintingUnitDeactivatedDialogConfig throws
                    // ClassCastException here.
                    __CONFIG = bundle.get("CONFIG") as MintingUnitDeactivatedDialogConfig?
                } else {
                    throw UnsupportedOperationException(MintingUnitDeactivatedDialogConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Catches a key that was written with a null value, which the non-null CONFIG
                // property cannot hold.
                if (__CONFIG == null) {
                    throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have an android:defaultValue")
            }
            // After the throws above, __CONFIG is smart-cast to non-null, so no !! is needed.
            return MintingUnitDeactivatedDialogFragmentArgs(__CONFIG)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable takes priority, so a class implementing both interfaces never reaches the
        // Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
            __result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
            __result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
            throw UnsupportedOperationException(MintingUnitDeactivatedDialogConfig::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}

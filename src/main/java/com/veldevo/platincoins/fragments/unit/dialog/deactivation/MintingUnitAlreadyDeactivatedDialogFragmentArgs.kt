/*
 * Holds the one required CONFIG argument of the already-deactivated dialog and moves it into and
 * out of a Bundle under the key "CONFIG". fromBundle is used on the receiving side and rejects a
 * missing or null value with IllegalArgumentException. toBundle writes the value as Parcelable
 * when the config class is Parcelable, and as Serializable otherwise. If the config class is
 * neither, both directions throw UnsupportedOperationException.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyDeactivatedDialogConfig
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MintingUnitAlreadyDeactivatedDialogFragmentArgs(
    val CONFIG: MintingUnitAlreadyDeactivatedDialogConfig
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MintingUnitAlreadyDeactivatedDialogFragmentArgs {
            // The class loader is set before reading so a Parcelable or Serializable config can be
            // rebuilt from this app's classes.
            bundle.classLoader =
                MintingUnitAlreadyDeactivatedDialogFragmentArgs::class.java.classLoader
            val __CONFIG: MintingUnitAlreadyDeactivatedDialogConfig?
            if (bundle.containsKey("CONFIG")) {
                // The check looks at the declared config class, not the stored value, so it gives
                // the same result on every call.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java) ||
                    Serializable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)
                ) {
                    // A stored value of some other type fails this cast with ClassCastException.
                    __CONFIG = bundle.get("CONFIG") as MintingUnitAlreadyDeactivatedDialogConfig?
                } else {
                    throw UnsupportedOperationException(
                        MintingUnitAlreadyDeactivatedDialogConfig::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null gets its own error message, separate from
                // an absent key.
                if (__CONFIG == null) {
                    throw IllegalArgumentException("Argument \"CONFIG\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"CONFIG\" is missing and does not have an android:defaultValue")
            }
            // The null check above means this !! cannot throw.
            return MintingUnitAlreadyDeactivatedDialogFragmentArgs(
                __CONFIG!!
            )
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is tried first, so a config class that implements both interfaces is stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
            __result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
            __result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
            throw UnsupportedOperationException(
                MintingUnitAlreadyDeactivatedDialogConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }

}

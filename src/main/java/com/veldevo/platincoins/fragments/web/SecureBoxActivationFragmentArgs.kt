/*
 * Wraps ActivationData as a required navigation argument under the key ACTIVATION_DATA. toBundle
 * chooses putParcelable or putSerializable by checking at runtime which interface ActivationData
 * implements. fromBundle reads the value back generically and casts it. Both directions throw
 * UnsupportedOperationException if the type implements neither interface.
 */
package com.veldevo.platincoins.fragments.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.veldevo.platincoins.model.securebox.ActivationData
import java.io.Serializable

data class SecureBoxActivationFragmentArgs(
    val ACTIVATIONDATA: ActivationData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivationData::class.java)) {
            result.putParcelable("ACTIVATION_DATA", this.ACTIVATIONDATA as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivationData::class.java)) {
            result.putSerializable("ACTIVATION_DATA", this.ACTIVATIONDATA as Serializable)
        } else {
            throw UnsupportedOperationException(ActivationData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecureBoxActivationFragmentArgs {
            // The class loader is set first so the bundle can rebuild the app's own ActivationData
            // class when unmarshalling.
            bundle.classLoader = SecureBoxActivationFragmentArgs::class.java.classLoader
            val __activationdata : ActivationData?
            if (bundle.containsKey("ACTIVATION_DATA")) {
                if (Parcelable::class.java.isAssignableFrom(ActivationData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivationData::class.java)) {
                    // bundle.get reads the value whichever way it was stored. The cast throws
                    // ClassCastException if a different type sits under this key.
                    __activationdata = bundle.get("ACTIVATION_DATA") as ActivationData?
                } else {
                    throw UnsupportedOperationException(ActivationData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null is rejected just like a missing key, so the returned args never
                // hold null.
                if (__activationdata == null) {
                    throw IllegalArgumentException("Argument \"ACTIVATION_DATA\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ACTIVATION_DATA\" is missing and does not have an android:defaultValue")
            }
            return SecureBoxActivationFragmentArgs(__activationdata)
        }
    }
}

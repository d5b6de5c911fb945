/*
 * Wraps the action id that leads from the import screen to the home activity, with no arguments
 * passed.
 */
package com.veldevo.platincoins.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.R

class ImportWalletFragmentDirections private constructor() {
    companion object {
        fun toHomeActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.to_homeActivity)
    }
}

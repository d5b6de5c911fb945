/*
 * Supplies the navigation action from the create-PIN screen to the transport PIN screen as an
 * argument-free action id.
 */
package com.veldevo.platincoins.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.R

class CreateAppPinFragmentDirections private constructor() {
    companion object {
        fun toCreateTransportPinScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.to_createTransportPinScreen)
    }
}

/*
 * Supplies the navigation action from transport PIN creation to the new wallet fragment. It
 * carries no arguments, and the private constructor means only the companion factory can be used.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.R

class CreateTransportPinFragmentDirections private constructor() {
  companion object {
    fun actionCreateTransportPinFragmentToNewWalletFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createTransportPinFragment_to_newWalletFragment)
  }
}

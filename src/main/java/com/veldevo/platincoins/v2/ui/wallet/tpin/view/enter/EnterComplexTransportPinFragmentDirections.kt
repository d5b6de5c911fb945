/*
 * Builds the navigation action to the wallet import screen, which carries no arguments. The
 * private constructor leaves the companion function as the only entry point.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.R

class EnterComplexTransportPinFragmentDirections private constructor() {
  companion object {
    fun toImportWalletScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_importWalletScreen)
  }
}

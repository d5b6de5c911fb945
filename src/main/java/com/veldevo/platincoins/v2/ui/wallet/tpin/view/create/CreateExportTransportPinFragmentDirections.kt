/*
 * Builds the navigation request to the exported wallet screen. The action takes no arguments, and
 * the private constructor leaves only the companion factory.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.R

class CreateExportTransportPinFragmentDirections private constructor() {
  companion object {
    fun toExportedWalletScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_exportedWalletScreen)
  }
}

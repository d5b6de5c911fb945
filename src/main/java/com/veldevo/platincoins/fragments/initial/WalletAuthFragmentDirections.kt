/*
 * Provides the two argument-free actions that WalletAuthFragment uses for its create and import
 * buttons. Each call wraps a fixed action ID in ActionOnlyNavDirections.
 */
package com.veldevo.platincoins.fragments.initial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.R

class WalletAuthFragmentDirections private constructor() {
  companion object {
    public fun toImportWalletScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_importWalletScreen)

    public fun toCreatePinScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_createPinScreen)
  }
}

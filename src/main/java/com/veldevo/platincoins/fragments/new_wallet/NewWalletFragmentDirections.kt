/*
 * Builds argument-free NavDirections for the new-wallet screen's two actions, one to the home
 * activity and one to the lock screen.
 */
package com.veldevo.platincoins.fragments.new_wallet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.R

class NewWalletFragmentDirections private constructor() {
    companion object {
        fun toHomeActivity(): NavDirections = ActionOnlyNavDirections(R.id.to_homeActivity)
        fun toLockScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_lockScreen)
    }
}

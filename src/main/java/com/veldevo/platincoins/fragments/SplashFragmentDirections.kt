/*
 * Supplies the four splash-screen exits as argument-free NavDirections, each wrapping one
 * navigation action id.
 */
package com.veldevo.platincoins.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.R

/**
 * The private constructor leaves only the companion factories usable.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    fun toTutorialScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_tutorialScreen)

    fun toLoginScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_loginScreen)

    fun toHomeActivity(): NavDirections = ActionOnlyNavDirections(R.id.to_homeActivity)

    fun toLoginSelectedScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_loginSelectedScreen)
  }
}

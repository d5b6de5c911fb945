/*
 * Builds the navigation actions that lead out of the wallet import screen. The camera action
 * carries FLAG and FROM arguments, while the two transport-PIN actions carry only an action ID.
 */
package com.veldevo.platincoins.fragments.import_wallet

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.R

class ImportWalletFragmentV2Directions private constructor() {
  private data class ToCameraScreen(
    val FLAG: Int = 0,
    val FROM: String = "-?-"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_cameraScreen

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Keys match the property names, so calling toCameraScreen() with no arguments puts FLAG 0
      // and FROM "-?-" into the Bundle.
      result.putInt("FLAG", this.FLAG)
      result.putString("FROM", this.FROM)
      return result
    }
  }

  companion object {
    public fun toCameraScreen(FLAG: Int = 0, FROM: String = "-?-"): NavDirections =
        ToCameraScreen(FLAG, FROM)

    public fun toEnterSingleTransportPinScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_enterSingleTransportPinScreen)

    public fun toEnterComplexTransportPinScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.to_enterComplexTransportPinScreen)
  }
}

/*
 * Supplies the navigation actions available from the donation details screen as NavDirections
 * objects. Only the error-dialog action is built here, and it carries its message in a Bundle.
 * Every other factory passes its arguments unchanged to GraphHomeDirections and returns what that
 * builds. The class cannot be instantiated, so callers use only the companion functions and hand
 * the result to a NavController.
 */
package com.veldevo.platincoins.fragments.donation.platinhero

import android.os.Bundle
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class PlatinHeroDonationDetailsFragmentDirections private constructor() {
  /**
   * Because it is a data class, two instances with the same message compare equal. The action ID
   * is fixed, and the message is the only argument.
   */
  private data class ToDonationErrorDialog(
    val ERRMSG: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_donationErrorDialog

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The Bundle key is ERR_MSG rather than the property name, so the receiving destination must
      // read that exact key. A new Bundle is built on every call.
      result.putString("ERR_MSG", this.ERRMSG)
      return result
    }
  }

  companion object {
    public fun toDonationErrorDialog(ERRMSG: String): NavDirections =
        ToDonationErrorDialog(ERRMSG)

    /**
     * Called with no arguments, this passes FLAG 0 and FROM "-?-" on to the global action.
     */
    public fun toCamera(fLAG: Int = 0, fROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(fLAG, fROM)

    public fun toLock(): NavDirections = GraphHomeDirections.toLock()

    public fun toSend(): NavDirections = GraphHomeDirections.toSend()

    public fun toTransferToFarm(): NavDirections =
        GraphHomeDirections.toTransferToFarm()

    public fun toSetupMainWallet(): NavDirections =
        GraphHomeDirections.toSetupMainWallet()

    public fun toSetupFarmWallet(): NavDirections =
        GraphHomeDirections.toSetupFarmWallet()

    public fun toInitial(initial: Boolean = false): NavDirections =
        GraphHomeDirections.toInitial(initial)

    public fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    public fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    public fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * extra may be null and is forwarded as it is, while ID must not be null.
     */
    public fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    public fun toSmartContractPaymentScreen(argument: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(argument)

    public fun toMintingUnitActivation(argument: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(argument)

    public fun toMintingUnitDeactivation(argument: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(argument)

    public fun toOldMintingUnitActivation(argument: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(argument)

    public fun toOldMintingUnitDeactivation(argument: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(argument)

    public fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    public fun toDonationSuccessDialog(): NavDirections =
        GraphHomeDirections.toDonationSuccessDialog()
  }
}

/*
 * Builds the NavDirections objects for navigation actions that start from the donation-details
 * screen. The error-dialog action is built here: a private data class pairs its action id with a
 * Bundle that carries the message. Every other function passes its arguments to
 * GraphHomeDirections and returns the result unchanged, so the ids and arguments of those actions
 * are defined there.
 */
package com.veldevo.platincoins.fragments.donation.platindeal

import android.os.Bundle
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor stops instances from being created, so callers use only the companion
 * functions.
 */
class PlatinDealDonationDetailsFragmentDirections private constructor() {
  /**
   * Because this is a data class, two directions built with the same message compare equal.
   */
  private data class ToDonationErrorDialog(
    val ERRMSG: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_donationErrorDialog

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The Bundle key is "ERR_MSG", not the property name ERRMSG, so the destination has to
        // read its argument under "ERR_MSG".
        result.putString("ERR_MSG", this.ERRMSG)
        return result
      }
  }

  companion object {
    fun toDonationErrorDialog(ERRMSG: String): NavDirections =
        ToDonationErrorDialog(ERRMSG)

    /**
     * When a caller leaves out value or FROM, 0 and "-?-" are passed to
     * GraphHomeDirections.toCamera.
     */
    fun toCamera(value: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(value, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(value: Boolean = false): NavDirections = GraphHomeDirections.toInitial(value)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * extra may be null and is passed on unchanged.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(value: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(value)

    fun toMintingUnitActivation(value: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(value)

    fun toMintingUnitDeactivation(value: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(value)

    fun toOldMintingUnitActivation(value: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(value)

    fun toOldMintingUnitDeactivation(value: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(value)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}

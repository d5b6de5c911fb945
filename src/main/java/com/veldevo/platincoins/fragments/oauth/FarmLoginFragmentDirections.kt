/*
 * Builds the navigation actions that leave the farm login screen. Two of them carry an access
 * token as the string argument "ACCESS_TOKEN" in a Bundle, one has no arguments, and the rest
 * forward to GraphHomeDirections so this screen can reach graph-wide destinations. The private
 * constructor leaves the companion object as the only entry point, and callers hand the returned
 * NavDirections to a NavController.
 */
package com.veldevo.platincoins.fragments.oauth

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class FarmLoginFragmentDirections private constructor() {
  companion object {
    /**
     * Wraps the token in a private data class, so the token is only read back when the
     * NavController asks the action for its arguments.
     */
    fun toOtpConfirmation(ACCESSTOKEN: String): NavDirections = ToOtpConfirmation(ACCESSTOKEN)

    fun toAcceptLegalDocuments(ACCESSTOKEN: String): NavDirections =
        ToAcceptLegalDocuments(ACCESSTOKEN)

    fun toLoginBlocked(): NavDirections = ActionOnlyNavDirections(R.id.to_loginBlocked)

    /**
     * Default values pass through unchanged, so a bare toCamera() call sends id 0 and the literal
     * FROM default.
     */
    fun toCamera(id: Int = 0, FROM: String = "-?-") = GraphHomeDirections.toCamera(id, FROM)

    fun toLock() = GraphHomeDirections.toLock()

    fun toSend() = GraphHomeDirections.toSend()

    fun toTransferToFarm() = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet() = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet() = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(initial: Boolean = false) = GraphHomeDirections.toInitial(initial)

    fun toTransactions() = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String) = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String) =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    fun toPlatinDealDonationScreen(ID: String, extra: String?) =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(value: String?) =
        GraphHomeDirections.toSmartContractPaymentScreen(value)

    fun toMintingUnitActivation(unitId: Int) = GraphHomeDirections.toMintingUnitActivation(unitId)

    fun toMintingUnitDeactivation(unitId: Int) =
        GraphHomeDirections.toMintingUnitDeactivation(unitId)

    fun toOldMintingUnitActivation(unitId: Int) =
        GraphHomeDirections.toOldMintingUnitActivation(unitId)

    fun toOldMintingUnitDeactivation(unitId: Int) =
        GraphHomeDirections.toOldMintingUnitDeactivation(unitId)

    fun toAccountBlocked() = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog() = GraphHomeDirections.toDonationSuccessDialog()
  }

  /**
   * As a data class, two actions holding the same token compare equal.
   */
  private data class ToAcceptLegalDocuments(
    val ACCESSTOKEN: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_acceptLegalDocuments

    /**
     * Builds a new Bundle on each call. The key "ACCESS_TOKEN" differs from the property name and
     * must match the argument name declared for the destination.
     */
    override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("ACCESS_TOKEN", this.ACCESSTOKEN)
          return result
        }
  }

  private data class ToOtpConfirmation(
    val ACCESSTOKEN: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_otp_confirmation

    /**
     * Uses the same key as ToAcceptLegalDocuments, so both destinations receive the token the same
     * way.
     */
    override fun getArguments(): Bundle {
          val result = Bundle()
          result.putString("ACCESS_TOKEN", this.ACCESSTOKEN)
          return result
        }
  }
}

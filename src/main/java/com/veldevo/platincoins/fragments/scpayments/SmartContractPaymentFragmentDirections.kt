/*
 * Builds the NavDirections objects that the smart contract payment screen passes to its
 * NavController. Two actions belong to this screen: an error dialog that carries a message, and a
 * completed dialog with no arguments. Every other function forwards its arguments unchanged to
 * GraphHomeDirections, so global destinations can be reached from here as well. The error message
 * travels in a Bundle under the key "ERR_MSG", which is the key the error dialog fragment reads
 * back.
 */
package com.veldevo.platincoins.fragments.scpayments

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor stops instances being created, so callers reach every direction through
 * the companion, for example SmartContractPaymentFragmentDirections.toLock().
 */
class SmartContractPaymentFragmentDirections private constructor() {
  companion object {
    /**
     * The message is wrapped in the private data class below, so it reaches the dialog as a
     * navigation argument.
     */
    fun toSmartContractPaymentErrorDialog(ERRMSG: String): NavDirections =
        ToSmartContractPaymentErrorDialog(ERRMSG)

    /**
     * ActionOnlyNavDirections attaches no Bundle, so the completed dialog receives no arguments.
     */
    fun toSmartContractPaymentCompletedDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.to_smartContractPaymentCompletedDialog)

    /**
     * When the caller omits them, mode 0 and FROM "-?-" are used and forwarded as they are.
     */
    fun toCamera(mode: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(mode, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(flag: Boolean = false): NavDirections = GraphHomeDirections.toInitial(flag)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * A null extra is passed through to the global action unchanged.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(contractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(contractId)

    fun toMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(unitId)

    fun toMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(unitId)

    fun toOldMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(unitId)

    fun toOldMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(unitId)

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }

  /**
   * As a data class, two instances with the same ERRMSG compare equal.
   */
  private data class ToSmartContractPaymentErrorDialog(
    val ERRMSG: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_smartContractPaymentErrorDialog

    @SuppressLint("SyntheticAccessor")
    override fun getArguments(): Bundle {
        val result = Bundle()
            result.putString("ERR_MSG", this.ERRMSG)
        return result
      }
  }
}

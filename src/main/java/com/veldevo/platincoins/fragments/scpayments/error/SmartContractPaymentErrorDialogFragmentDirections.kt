/*
 * Builds the NavDirections available from the smart contract payment error dialog. Only
 * toRootTransactions uses an action defined for this dialog, and it carries no arguments. Every
 * other function forwards its arguments unchanged to GraphHomeDirections, with the same names and
 * defaults as in SmartContractPaymentFragmentDirections. The private constructor means the
 * companion functions are the only way in.
 */
package com.veldevo.platincoins.fragments.scpayments.error

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class SmartContractPaymentErrorDialogFragmentDirections private constructor() {
  companion object {
    /**
     * Called from SmartContractPaymentErrorDialogFragment.onDismiss. Because it is
     * ActionOnlyNavDirections, no Bundle is sent.
     */
    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * When omitted, mode defaults to 0 and FROM to "-?-", and both are passed on as they are.
     */
    fun toCamera(mode: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(mode, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * When the caller omits flag, false is forwarded.
     */
    fun toInitial(flag: Boolean = false): NavDirections = GraphHomeDirections.toInitial(flag)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * A null extra is forwarded without any check.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    /**
     * contractId may be null and is passed through unchanged.
     */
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
}

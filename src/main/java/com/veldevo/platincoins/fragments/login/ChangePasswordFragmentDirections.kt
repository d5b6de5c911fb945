/*
 * Navigation shortcuts for ChangePasswordFragment. Each function passes its arguments unchanged to
 * the GraphHomeDirections function of the same name and returns that NavDirections, so the home
 * graph's global actions can be started from this screen. The private constructor means only the
 * companion functions are used. Defaults such as position 0, isInitial false and the FROM literal
 * are filled in here when a caller leaves those arguments out.
 */
package com.veldevo.platincoins.fragments.login

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    /**
     * A call such as toCamera(2) passes position 2 and the default FROM literal as it is.
     */
    fun toCamera(position: Int = 0, FROM: String = """-?-"""): NavDirections =
        GraphHomeDirections.toCamera(position, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * Without an argument, isInitial is false.
     */
    fun toInitial(isInitial: Boolean = false): NavDirections =
        GraphHomeDirections.toInitial(isInitial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * secondaryId may be null; it is passed on unchanged, as null as well.
     */
    fun toPlatinDealDonationScreen(ID: String, secondaryId: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, secondaryId)

    /**
     * contractId is nullable and passed on as given.
     */
    fun toSmartContractPaymentScreen(contractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(contractId)

    /**
     * The plain and Old activation and deactivation functions each take the same Int unitId but
     * call separate GraphHomeDirections functions.
     */
    fun toMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(unitId)

    fun toMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(unitId)

    fun toOldMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(unitId)

    fun toOldMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(unitId)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}

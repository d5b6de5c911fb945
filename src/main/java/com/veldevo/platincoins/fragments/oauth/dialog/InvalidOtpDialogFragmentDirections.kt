/*
 * Gives the invalid-OTP dialog its navigation actions. Each function delegates to
 * GraphHomeDirections with identical arguments, so this class adds no routes, keys or defaults of
 * its own except those in its signatures. Changes to the home graph actions must be mirrored here
 * and in the sibling dialog direction classes.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor means it is never instantiated; callers use the companion functions.
 */
class InvalidOtpDialogFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted arguments become 0 and the literal string in the signature before
     * GraphHomeDirections is called.
     */
    fun toCamera(`value`: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(value, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * isInitial defaults to false when not given.
     */
    fun toInitial(isInitial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(isInitial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * The extra may be null and is forwarded as is; ID must not be null.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(data: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(data)

    /**
     * Activation and deactivation, old and new, all take a raw Int unit ID forwarded unchecked.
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

/*
 * Exposes the home graph's global navigation actions under this screen's name. Each function
 * forwards its arguments unchanged to the matching GraphHomeDirections call and returns the
 * resulting NavDirections.
 */
package com.veldevo.platincoins.fragments.new_wallet

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor leaves only the companion functions usable, so no instance is ever
 * created.
 */
class ExportedWalletFragmentDirections private constructor() {
    companion object {
        /**
         * Callers who omit arguments get _dest 0 and the default FROM string shown here, and both
         * are passed through to GraphHomeDirections as they are.
         */
        fun toCamera(_dest: Int = 0, FROM: String = "-?-"): NavDirections =
            GraphHomeDirections.toCamera(_dest, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * isOpenMainPairedSuccess defaults to false when the caller omits it.
         */
        fun toInitial(isOpenMainPairedSuccess: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(isOpenMainPairedSuccess)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * hardwareAddress may be null and is passed on as is, the same as in
         * toSmartContractPaymentScreen.
         */
        fun toPlatinDealDonationScreen(ID: String, hardwareAddress: String?): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, hardwareAddress)

        fun toSmartContractPaymentScreen(hardwareAddress: String?): NavDirections =
            GraphHomeDirections.toSmartContractPaymentScreen(hardwareAddress)

        /**
         * Activation calls take a farm item id and deactivation calls take a hardware unit id, in
         * both the plain and the Old variants.
         */
        fun toMintingUnitActivation(farmItemId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitActivation(farmItemId)

        fun toMintingUnitDeactivation(hardwareUnitId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitDeactivation(hardwareUnitId)

        fun toOldMintingUnitActivation(farmItemId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitActivation(farmItemId)

        fun toOldMintingUnitDeactivation(hardwareUnitId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitDeactivation(hardwareUnitId)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}

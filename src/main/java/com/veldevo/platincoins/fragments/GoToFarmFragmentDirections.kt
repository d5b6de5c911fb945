/*
 * Lists the destinations reachable from the farm hand-off screen. Each call forwards its arguments
 * unchanged to the shared GraphHomeDirections and returns that NavDirections. The private
 * constructor means callers use only the companion functions.
 */
package com.veldevo.platincoins.fragments

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class GoToFarmFragmentDirections private constructor() {
    companion object {
        /**
         * The defaults of requestCode 0 and FROM "-?-" apply only when a caller omits them. They
         * are forwarded as given.
         */
        fun toCamera(requestCode: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(requestCode, FROM)
        fun toLock(): NavDirections = GraphHomeDirections.toLock()
        fun toSend(): NavDirections = GraphHomeDirections.toSend()
        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()
        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()
        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()
        /**
         * newWallet defaults to false here; SetupMainWalletFragment passes true through its own
         * directions.
         */
        fun toInitial(newWallet: Boolean = false): NavDirections = GraphHomeDirections.toInitial(newWallet)
        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()
        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)
        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)
        /**
         * camFrom may be null and is passed through without a check.
         */
        fun toPlatinDealDonationScreen(ID: String, camFrom: String?): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, camFrom)
        fun toSmartContractPaymentScreen(qrResult: String?): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(qrResult)
        /**
         * The next four calls take the same miningWalletId and differ only in the destination they
         * build.
         */
        fun toMintingUnitActivation(miningWalletId: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(miningWalletId)
        fun toMintingUnitDeactivation(miningWalletId: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(miningWalletId)
        fun toOldMintingUnitActivation(miningWalletId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(miningWalletId)
        fun toOldMintingUnitDeactivation(miningWalletId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(miningWalletId)
        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()
        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}

/*
 * Supplies the navigation targets reachable from the smart-contract payment completion dialog,
 * each as a NavDirections value a caller hands to a NavController. Only toRootTransactions builds
 * its action here, as an argument-free ActionOnlyNavDirections on R.id.to_root_transactions. Every
 * other method forwards its arguments unchanged to the GraphHomeDirections factory of the same
 * name, so those destinations and their argument handling are defined there. Nothing is stored, so
 * the methods can be called in any order.
 */
package com.veldevo.platincoins.fragments.scpayments.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor leaves the companion's functions as the only way to use this class.
 */
class SmartContractPaymentCompletedDialogFragmentDirections private constructor() {
    companion object {
        fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

        /**
         * When a caller omits arguments, code becomes 0 and FROM becomes "-?-" before forwarding.
         */
        fun toCamera(code: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(
            code,
            FROM
        )

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(isFirstTime: Boolean = false): NavDirections = GraphHomeDirections.toInitial(
            isFirstTime
        )

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(
            TRANSACTIONID: String
        ): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * serverUrl may be null and is passed through without a check, as is address in the method
         * below.
         */
        fun toPlatinDealDonationScreen(
            ID: String,
            serverUrl: String?,
        ): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(
            ID, serverUrl
        )

        fun toSmartContractPaymentScreen(
            address: String?,
        ): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(
            address
        )

        fun toMintingUnitActivation(code: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(code)

        fun toMintingUnitDeactivation(code: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(code)

        fun toOldMintingUnitActivation(code: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(code)

        fun toOldMintingUnitDeactivation(code: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(code)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}

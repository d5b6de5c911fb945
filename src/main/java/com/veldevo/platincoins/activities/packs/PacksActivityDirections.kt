/*
 * Gives PacksActivity its own names for the app-wide navigation actions of the home graph. Each
 * function passes its arguments unchanged to the matching GraphHomeDirections function and returns
 * the NavDirections it builds, which a NavController can navigate with.
 */
package com.veldevo.platincoins.activities.packs

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor prevents instances; all functions live in the companion object and are
 * called on the class itself.
 */
class PacksActivityDirections private constructor() {
    companion object {
        /**
         * The defaults, source 0 and FROM "-?-", apply when the caller omits them and are
         * forwarded like any other argument.
         */
        fun toCamera(source: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(source, FROM)
        fun toLock(): NavDirections = GraphHomeDirections.toLock()
        fun toSend(): NavDirections = GraphHomeDirections.toSend()
        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()
        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()
        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()
        /**
         * needBiometricAuthentication defaults to false when the caller gives no value.
         */
        fun toInitial(needBiometricAuthentication: Boolean = false): NavDirections = GraphHomeDirections.toInitial(needBiometricAuthentication)
        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()
        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)
        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)
        /**
         * Only qrResult here and dealAddress in the next line may be null; every other string
         * argument in these functions must be non-null.
         */
        fun toPlatinDealDonationScreen(ID: String, qrResult: String?): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, qrResult)
        fun toSmartContractPaymentScreen(dealAddress: String?): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(dealAddress)
        fun toMintingUnitActivation(mintingUnitId: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(mintingUnitId)
        fun toMintingUnitDeactivation(mintingUnitId: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(mintingUnitId)
        fun toOldMintingUnitActivation(mintingUnitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(mintingUnitId)
        fun toOldMintingUnitDeactivation(mintingUnitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(mintingUnitId)
        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()
        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}

/*
 * Gives the tutorial screen access to the home graph's global navigation actions. Each companion
 * function forwards its arguments unchanged to the GraphHomeDirections function of the same name.
 * The result is a NavDirections object, which a NavController can navigate to. Defaults are
 * declared only here: imageQuality 0, FROM "-?-" and onboardingSkip false.
 */
package com.veldevo.platincoins.fragments.tutorial

import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor prevents instances, so the functions are reached only through the
 * companion.
 */
class TutorialFragmentDirections private constructor() {
    companion object {
        /**
         * A caller that writes toCamera() sends imageQuality 0 and FROM "-?-" to
         * GraphHomeDirections.toCamera.
         */
        fun toCamera(imageQuality: Int = 0, FROM: String = "-?-"): NavDirections =
            GraphHomeDirections.toCamera(imageQuality, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * Without an argument, onboardingSkip is passed on as false.
         */
        fun toInitial(onboardingSkip: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(onboardingSkip)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
            GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * latLngJSON may be null and is forwarded as is.
         */
        fun toPlatinDealDonationScreen(
            ID: String,
            latLngJSON: String?
        ): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, latLngJSON)

        /**
         * A null smartContractId is forwarded unchanged.
         */
        fun toSmartContractPaymentScreen(smartContractId: String?): NavDirections =
            GraphHomeDirections.toSmartContractPaymentScreen(smartContractId)

        /**
         * These four minting-unit functions differ only in their target action. Each passes the
         * same unit type id through.
         */
        fun toMintingUnitActivation(mintingUnitTypeId:Int): NavDirections =
            GraphHomeDirections.toMintingUnitActivation(mintingUnitTypeId)

        fun toMintingUnitDeactivation(mintingUnitTypeId:Int): NavDirections =
            GraphHomeDirections.toMintingUnitDeactivation(mintingUnitTypeId)

        fun toOldMintingUnitActivation(mintingUnitTypeId:Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitActivation(mintingUnitTypeId)

        fun toOldMintingUnitDeactivation(mintingUnitTypeId:Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitDeactivation(mintingUnitTypeId)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}

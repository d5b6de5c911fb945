/*
 * Builds NavDirections for leaving the camera screen. Three private data classes each pair an
 * action id with a Bundle holding one string under a fixed key, and companion factories hand them
 * out typed as NavDirections. The remaining factories forward their arguments unchanged to
 * GraphHomeDirections, so graph-wide actions can also be reached through this class.
 */
package com.veldevo.platincoins.fragments.camera

import android.os.Bundle
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class CameraFragmentDirections private constructor() {

    /**
     * QRRESULT is nullable, so the Bundle may hold null under its key. As a data class, two
     * instances with equal arguments compare equal.
     */
    private data class ToSend(
            val QRRESULT: String?
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle = Bundle().apply {
            // The Bundle key has an underscore that the property name lacks, and the receiving
            // screen must read "QR_RESULT".
            putString("QR_RESULT", QRRESULT)
        }

        override fun getActionId(): Int = R.id.to_send
    }

    private data class ToVending(val WALLETADDRESS: String) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle = Bundle().apply {
            putString("WALLET_ADDRESS", WALLETADDRESS)
        }

        override fun getActionId(): Int = R.id.to_vending
    }

    private data class ToSecureBox(val SECUREBOXQR: String) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle = Bundle().apply {
            putString("SECURE_BOX_QR", SECUREBOXQR)
        }

        override fun getActionId(): Int = R.id.to_secure_box
    }

    companion object {
        /**
         * The return type is the interface, so callers never see the private classes.
         */
        fun toSend(QRRESULT: String?): NavDirections = ToSend(QRRESULT)

        fun toVending(WALLETADDRESS: String): NavDirections = ToVending(WALLETADDRESS)

        fun toSecureBox(SECUREBOXQR: String): NavDirections = ToSecureBox(SECUREBOXQR)

        /**
         * The defaults match CameraFragmentArgs, so toCamera() with no arguments requests FLAG 0
         * and FROM "-?-".
         */
        fun toCamera(FLAG: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(FLAG, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(WRONG_LOGIN: Boolean = false): NavDirections = GraphHomeDirections.toInitial(WRONG_LOGIN)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * ID must be non-null, while DATA may be null.
         */
        fun toPlatinDealDonationScreen(ID: String, DATA: String?): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, DATA)

        fun toSmartContractPaymentScreen(DATA: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(DATA)

        fun toMintingUnitActivation(mnCodeId: Int): NavDirections =
                GraphHomeDirections.toMintingUnitActivation(mnCodeId)

        fun toMintingUnitDeactivation(mnCodeId: Int): NavDirections =
                GraphHomeDirections.toMintingUnitDeactivation(mnCodeId)

        fun toOldMintingUnitActivation(mnCodeId: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitActivation(mnCodeId)

        fun toOldMintingUnitDeactivation(mnCodeId: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitDeactivation(mnCodeId)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()

    }
}

/*
 * Builds the NavDirections used to leave the OTP confirmation screen. Two private data classes
 * each pair an action id with a one-entry Bundle. Three actions carry no arguments and use
 * ActionOnlyNavDirections. The remaining functions forward to GraphHomeDirections so that the home
 * graph's global actions can be reached from here with the same signatures. The constructor is
 * private, so callers only use the companion functions, which return the NavDirections interface
 * and keep the concrete classes hidden.
 */
package com.veldevo.platincoins.fragments.oauth

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class OtpConfirmationFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same attempts count are equal. The count is stored
     * under "OTP_ATTEMPTS_COUNT", so the receiving destination has to read that exact key.
     */
    private data class ToInvalidOtpDialog(
        val OTPATTEMPTSCOUNT: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_invalidOtpDialog

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("OTP_ATTEMPTS_COUNT", this.OTPATTEMPTSCOUNT)
            return result
        }
    }

    /**
     * Uses the same "ACCESS_TOKEN" key string that OtpConfirmationFragmentArgs reads, and carries
     * the token on to the legal documents step.
     */
    private data class ToAcceptLegalDocuments(
        val ACCESSTOKEN: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_acceptLegalDocuments

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("ACCESS_TOKEN", this.ACCESSTOKEN)
            return result
        }
    }

    companion object {
        /**
         * The parameter is named otpAttemptsCount here but is stored in the class field
         * OTPATTEMPTSCOUNT; only the Bundle key matters to the receiver.
         */
        fun toInvalidOtpDialog(otpAttemptsCount: Int): NavDirections = ToInvalidOtpDialog(otpAttemptsCount)

        fun toAcceptLegalDocuments(ACCESSTOKEN: String): NavDirections = ToAcceptLegalDocuments(ACCESSTOKEN)

        /**
         * These three actions pass no arguments, so getArguments on them gives an empty Bundle.
         */
        fun toOtpAttemptsEndedDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.to_otpAttemptsEndedDialog)

        fun toOtpExpiredDialog(): NavDirections = ActionOnlyNavDirections(R.id.to_otpExpiredDialog)

        fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

        /**
         * When the caller omits them, the defaults are qrAction 0 and FROM "-?-". Both are
         * forwarded unchanged, and this wrapper adds no logic of its own.
         */
        fun toCamera(qrAction: Int = 0,
            FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(qrAction, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * showWalletSetupDialogs is false unless the caller asks for the dialogs.
         */
        fun toInitial(showWalletSetupDialogs: Boolean = false): NavDirections =
                GraphHomeDirections.toInitial(showWalletSetupDialogs)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
                GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * ID is required, while dealId may be null; both pass straight through to the home graph.
         */
        fun toPlatinDealDonationScreen(ID: String, dealId: String?): NavDirections =
                GraphHomeDirections.toPlatinDealDonationScreen(ID, dealId)

        fun toSmartContractPaymentScreen(smartContractAddress: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(smartContractAddress)

        fun toMintingUnitActivation(payable: Int): NavDirections =
                GraphHomeDirections.toMintingUnitActivation(payable)

        fun toMintingUnitDeactivation(value: Int): NavDirections =
                GraphHomeDirections.toMintingUnitDeactivation(value)

        fun toOldMintingUnitActivation(payable: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitActivation(payable)

        fun toOldMintingUnitDeactivation(value: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitDeactivation(value)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections =
                GraphHomeDirections.toDonationSuccessDialog()
    }
}

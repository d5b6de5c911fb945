/*
 * Builds the navigation requests for actions out of the home graph, each pairing an action id with
 * a Bundle of arguments. Callers never construct anything directly: every request comes from a
 * companion factory, which either wraps the arguments in a private data class or returns an
 * ActionOnlyNavDirections when there are none. The data classes rename their fields on the way
 * out, so FORCEIMPORT travels as "FORCE_IMPORT", TRANSACTIONID as "TRANSACTION_ID", QRRESULT as
 * "QR_RESULT" and ORDERID as "ORDER_ID". The destination must read exactly these Bundle keys.
 */
package com.veldevo.platincoins

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves no instances, so the companion functions are the only way to get
 * these directions.
 */
class GraphHomeDirections private constructor() {
    /**
     * Both fields have defaults, so a camera request can be made with no arguments at all.
     */
    private data class ToCamera(
        val FLAG: Int = 0,
        val FROM: String = "-?-"
    ) : NavDirections {
        /**
         * The navigation controller looks up the action under this id, so it must match an action
         * declared in the navigation resource.
         */
        override fun getActionId(): Int = R.id.to_camera

        /**
         * A new Bundle is built on each call, so a caller that edits the returned Bundle does not
         * change what later calls return.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("FLAG", this.FLAG)
                result.putString("FROM", this.FROM)
                return result
            }
    }

    /**
     * Only this field is sent, and it goes out under the key "FORCE_IMPORT" rather than the
     * property name.
     */
    private data class ToInitial(
        val FORCEIMPORT: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_initial

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("FORCE_IMPORT", this.FORCEIMPORT)
                return result
            }
    }

    private data class ToExplorer(
        val TRANSACTIONID: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_explorer

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("TRANSACTION_ID", this.TRANSACTIONID)
                return result
            }
    }

    private data class ToPlatinHeroDonationScreen(
        val QRRESULT: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_platinHeroDonationScreen

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("QR_RESULT", this.QRRESULT)
                return result
            }
    }

    /**
     * REGION may be null, and putString still writes the "REGION" key, so the receiver finds the
     * key present with a null value.
     */
    private data class ToPlatinDealDonationScreen(
        val ID: String,
        val REGION: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_platinDealDonationScreen

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("ID", this.ID)
                result.putString("REGION", this.REGION)
                return result
            }
    }

    /**
     * A null QRRESULT is stored under "QR_RESULT" as a null value instead of leaving the key out.
     */
    private data class ToSmartContractPaymentScreen(
        val QRRESULT: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_smartContractPaymentScreen

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("QR_RESULT", this.QRRESULT)
                return result
            }
    }

    /**
     * The four minting-unit classes share this shape and the "ORDER_ID" key and differ only in
     * action id. Because they are different classes, data-class equality never treats, for
     * example, an activation and a deactivation for order 5 as equal.
     */
    private data class ToMintingUnitActivation(
        val ORDERID: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_minting_unit_activation

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ORDER_ID", this.ORDERID)
                return result
            }
    }

    private data class ToMintingUnitDeactivation(
        val ORDERID: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_minting_unit_deactivation

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ORDER_ID", this.ORDERID)
                return result
            }
    }

    private data class ToOldMintingUnitActivation(
        val ORDERID: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_old_minting_unit_activation

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ORDER_ID", this.ORDERID)
                return result
            }
    }

    private data class ToOldMintingUnitDeactivation(
        val ORDERID: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_old_minting_unit_deactivation

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("ORDER_ID", this.ORDERID)
                return result
            }
    }

    /**
     * Each factory is declared to return NavDirections, which keeps the private classes out of
     * callers' hands.
     */
    companion object {
        /**
         * Calling toCamera() with no arguments gives FLAG 0 and FROM "-?-" in the Bundle.
         */
        fun toCamera(FLAG: Int = 0, FROM: String = "-?-"): NavDirections = ToCamera(FLAG,
                FROM)

        /**
         * These argument-less actions use ActionOnlyNavDirections, whose arguments Bundle is
         * empty.
         */
        fun toLock(): NavDirections = ActionOnlyNavDirections(R.id.to_lock)

        fun toSend(): NavDirections = ActionOnlyNavDirections(R.id.to_send)

        fun toTransferToFarm(): NavDirections = ActionOnlyNavDirections(R.id.to_transfer_to_farm)

        fun toSetupMainWallet(): NavDirections = ActionOnlyNavDirections(R.id.to_setup_main_wallet)

        fun toSetupFarmWallet(): NavDirections = ActionOnlyNavDirections(R.id.to_setup_farm_wallet)

        fun toInitial(FORCEIMPORT: Boolean = false): NavDirections = ToInitial(FORCEIMPORT)

        fun toTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_transactions)

        fun toExplorer(TRANSACTIONID: String): NavDirections = ToExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                ToPlatinHeroDonationScreen(QRRESULT)

        fun toPlatinDealDonationScreen(ID: String, REGION: String?): NavDirections =
                ToPlatinDealDonationScreen(ID, REGION)

        fun toSmartContractPaymentScreen(QRRESULT: String?): NavDirections =
                ToSmartContractPaymentScreen(QRRESULT)

        fun toMintingUnitActivation(ORDERID: Int): NavDirections = ToMintingUnitActivation(ORDERID)

        fun toMintingUnitDeactivation(ORDERID: Int): NavDirections =
                ToMintingUnitDeactivation(ORDERID)

        fun toOldMintingUnitActivation(ORDERID: Int): NavDirections =
                ToOldMintingUnitActivation(ORDERID)

        fun toOldMintingUnitDeactivation(ORDERID: Int): NavDirections =
                ToOldMintingUnitDeactivation(ORDERID)

        fun toAccountBlocked(): NavDirections = ActionOnlyNavDirections(R.id.to_accountBlocked)

        fun toDonationSuccessDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.to_donationSuccessDialog)
    }
}

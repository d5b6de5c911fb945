/*
 * Navigation actions reachable from the donation details screen. Most forward to the global
 * actions in GraphHomeDirections. The error-dialog action is built here and carries its message in
 * a Bundle. The private constructor leaves the companion object as the only way in.
 */
package com.veldevo.platincoins.fragments.donation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class DonationDetailsFragmentDirections private constructor() {
    /**
     * NavDirections for R.id.to_donationErrorDialog; as a data class, two instances with the same
     * message are equal.
     */
    private data class ToDonationErrorDialog(val ERRMSG: String) : NavDirections {
        override fun getActionId(): Int = R.id.to_donationErrorDialog

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination must read the message under the key "ERR_MSG", not under the
            // property name.
            result.putString("ERR_MSG", this.ERRMSG)
            return result
        }
    }

    companion object {
        fun toCamera(mode: Int = 0, FROM: String = "-?-") =
            GraphHomeDirections.toCamera(mode, FROM)

        fun toLock() = GraphHomeDirections.toLock()

        fun toSend() = GraphHomeDirections.toSend()

        fun toTransferToFarm() = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet() = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet() = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(initial: Boolean = false) = GraphHomeDirections.toInitial(initial)

        fun toTransactions() = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String) = GraphHomeDirections.toExplorer(TRANSACTIONID)

        /**
         * Forwards the QR text to the home graph's toPlatinHeroDonationScreen action.
         */
        fun toDonationScreen(QRRESULT: String) = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        fun toDonationSuccessDialog() = GraphHomeDirections.toDonationSuccessDialog()

        fun toDonationErrorDialog(ERRMSG: String): NavDirections = ToDonationErrorDialog(ERRMSG)
    }
}

/*
 * Builds the navigation requests that lead away from the secure-box search screen. Two private
 * data classes each carry one argument, write it into a Bundle under a fixed key and report their
 * action id. The companion exposes them through toConfiguration and toActivation. Every other
 * companion function forwards straight to GraphHomeDirections, so the destinations and argument
 * rules for those are set there. Callers get only the NavDirections interface and hand it to a
 * navigation controller, which reads the id and the arguments from it.
 */
package com.veldevo.platincoins.fragments.securebox

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.model.securebox.ActivationData
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class FindSecureBoxFragmentDirections private constructor() {
  /**
   * As a data class, two requests holding equal connections compare equal.
   */
  private data class ToConfiguration(
    val SECUREBOXCONNECTION: SecureBoxConnection
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The test runs on the declared type, not the runtime object, so every connection takes the
      // same branch. Parcelable is tested first, so a type that implements both interfaces is
      // stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SecureBoxConnection::class.java)) {
        // The receiving screen has to read this same key string, or it will not find the argument.
        result.putParcelable("SECURE_BOX_CONNECTION", this.SECUREBOXCONNECTION as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SecureBoxConnection::class.java)) {
        result.putSerializable("SECURE_BOX_CONNECTION", this.SECUREBOXCONNECTION as Serializable)
      } else {
        // Reached only when the type implements neither interface. The request can still be
        // created, but reading its arguments then fails.
        throw UnsupportedOperationException(SecureBoxConnection::class.java.name +
            " must implement Parcelable or Serializable or must" +
            " be an Enum.")
      }
      // Each call builds a fresh Bundle holding exactly one entry.
      return result
    }

    /**
     * Navigation resolves this id against the graph to pick the target.
     */
    override fun getActionId(): Int = R.id.to_configuration
  }

  private data class ToActivation(
    val ACTIVATIONDATA: ActivationData
  ) : NavDirections {
    /**
     * Same packing rules as ToConfiguration.getArguments, applied to ActivationData under its own
     * key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ActivationData::class.java)) {
        result.putParcelable("ACTIVATION_DATA", this.ACTIVATIONDATA as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ActivationData::class.java)) {
        result.putSerializable("ACTIVATION_DATA", this.ACTIVATIONDATA as Serializable)
      } else {
        throw UnsupportedOperationException(ActivationData::class.java.name +
            " must implement Parcelable or Serializable or must" +
            " be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.to_activation
  }

  companion object {
    /**
     * Keeps a reference to the connection. The packing into a Bundle happens later, when the
     * arguments are read.
     */
    fun toConfiguration(SECUREBOXCONNECTION: SecureBoxConnection): NavDirections =
        ToConfiguration(SECUREBOXCONNECTION)

    fun toActivation(ACTIVATIONDATA: ActivationData): NavDirections = ToActivation(ACTIVATIONDATA)

    /**
     * When the arguments are left out, code type 0 and the default origin string are passed on to
     * the shared action.
     */
    fun toCamera(codeType: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(codeType, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * userWalletAddress may be null and is passed on unchanged.
     */
    fun toPlatinDealDonationScreen(ID: String, userWalletAddress: String?):
        NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, userWalletAddress)

    fun toSmartContractPaymentScreen(qrData: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(qrData)

    fun toMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(id)

    fun toMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(id)

    fun toOldMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(id)

    fun toOldMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(id)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    /**
     * Like the other forwarding functions, this returns whatever the shared action builds.
     */
    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}

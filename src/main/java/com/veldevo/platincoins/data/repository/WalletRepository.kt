/*
 * Wraps the credential holder singleton for one wallet: address and wallet streams, password-based
 * create, authorize and change as Completables, teardown with PIN and biometric reset, and the
 * room left under the stored max load.
 */
package com.veldevo.platincoins.data.repository

import android.content.Context

import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.model.Wallet
import com.veldevo.platincoins.utils.BiometricController
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.Completable
import io.reactivex.Flowable

import timber.log.Timber

class WalletRepository(val context: Context) {

     private val biometricController: BiometricController by lazy { BiometricController() }

    val wallet: Flowable<Wallet>
        get() = CredentialHolder.getInstance().walletInfoRx

    val walletAddressFlowable: Flowable<String>
        get() = Flowable.defer {
            Timber.d("getWalletAddress")
            CredentialHolder.getInstance().walletAddressFlowable
        }

    val walletAddress: String?
        get() = try {
            CredentialHolder.getInstance().getWalletAddress(getAppContext())
        } catch (e: Throwable) {
            null
        }

    val publicKeyAsHex: String
        get() = CredentialHolder.getInstance().key.key.publicKeyAsHex

    fun deleteWallet(): Completable {
        // Runs only on subscription; biometric login and the saved PIN are cleared before the
        // wallet, and a throwing step ends with an error, skipping later steps.
        return Completable.fromAction {
            biometricController.setBiometricLoginEnabled(false)
            SharedPreferencesUtil.deleteSavedPinCode()
            Timber.d("deleteWallet")
            CredentialHolder.getInstance().deleteWallet(context)
            Timber.d("saveSettings")
            CredentialHolder.getInstance().saveSetting(context, null)
        }
    }

    fun authorize(password: String): Completable {
        return CredentialHolder.getInstance().recreateKeysByPasswordCompletable(context, password)
    }

    fun changePassword(password: String): Completable {
        return CredentialHolder.getInstance().changeWalletByPasswordCompletable(context, password)
    }

    fun createWallet(password: String): Completable {
        return CredentialHolder.getInstance().createWalletCompletable(context, password)
    }

    val missingMaxLoadAmount: Double
        get() {
            val farmBalance = SharedPreferencesUtil.getFarmBalance()
            // Example: a max load of 500 with a balance of 200 gives 300 satoshis to convert; a
            // balance above the max gives a negative value, which is clamped to 0.0 below.
            val missingSatoshis = SharedPreferencesUtil.getAvailableMaxLoad() - farmBalance
            val missingPlc = missingSatoshis.fromSatoshi()
            return (if (missingPlc > 0) {
                missingPlc
            } else {
                0.0
            })
        }

}

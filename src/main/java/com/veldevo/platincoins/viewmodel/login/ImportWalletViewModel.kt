/*
 * Starts at PASSWORD with no AUTH check; once the two entries match, the repository's
 * changePassword receives the new password.
 */
package com.veldevo.platincoins.viewmodel.login

import com.veldevo.platincoins.data.repository.WalletRepository

import io.reactivex.Completable

class ImportWalletViewModel(pinLength: Int, private val walletRepository: WalletRepository) : BasePasswordViewModel(Step.PASSWORD, pinLength) {

    override fun handleConfirmationStep(password: String): Completable = walletRepository.changePassword(password)
}

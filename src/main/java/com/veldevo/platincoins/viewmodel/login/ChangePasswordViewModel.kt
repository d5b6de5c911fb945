/*
 * Changes the password in two stages: walletRepository.authorize checks the current one at AUTH,
 * then the new password, once entered twice and matched, goes to changePassword.
 */
package com.veldevo.platincoins.viewmodel.login

import com.veldevo.platincoins.data.repository.WalletRepository

import io.reactivex.Completable

class ChangePasswordViewModel(pinLength: Int, private val walletRepository: WalletRepository) : BasePasswordViewModel(Step.AUTH, pinLength) {

    override fun handleAuthStep(password: String): Completable = walletRepository.authorize(password)

    override fun handleConfirmationStep(password: String): Completable {
        return walletRepository.changePassword(password)
    }
}

/*
 * Starts at PASSWORD, and any matching pair of entries succeeds because confirmation does no
 * further work.
 */
package com.veldevo.platincoins.viewmodel.login

import io.reactivex.Completable

class CreateWalletViewModel(pinLength: Int) : BasePasswordViewModel(Step.PASSWORD, pinLength) {

    override fun handleConfirmationStep(password: String): Completable {
        return Completable.complete()
    }
}

/*
 * Runs a step flow. AUTH, if used, checks the current password; PASSWORD stores the first entry;
 * CONFIRMATION compares the second entry with it and, when they are equal, runs
 * handleConfirmationStep. Only a successful confirmation emits true, and subclass failures are
 * reported as wrong_password.
 */
package com.veldevo.platincoins.viewmodel.login

import com.veldevo.platincoins.R
import com.veldevo.platincoins.model.exception.SimpleResourcesException

import io.reactivex.Completable
import io.reactivex.Single

abstract class BasePasswordViewModel(initialStep: BaseLoginViewModel.Step, pinLength: Int) : BaseLoginViewModel(initialStep, pinLength) {
    /**
     * Kept between PASSWORD and CONFIRMATION, and cleared on a mismatch.
     */
    private var firstInputtedPassword = ""

    override fun handlePassword(password: String): Single<Boolean> = when (loginStepLiveData.value) {
        // On success the step moves to PASSWORD and false is emitted, so no success is published;
        // on any error the step stays AUTH.
        Step.AUTH -> handleAuthStep(password)
            .onErrorResumeNext {
                Completable.error(SimpleResourcesException(R.string.wrong_password))
            }
            .andThen(Completable.fromAction { loginStepLiveData.value = Step.PASSWORD })
            .toSingle { false }
        Step.PASSWORD -> {
            firstInputtedPassword = password
            loginStepLiveData.value = Step.CONFIRMATION
            Single.just(false)
        }
        Step.CONFIRMATION -> {
            // For example, "1234" then "1243" sends the user back to PASSWORD to enter both again.
            if (firstInputtedPassword != password) {
                firstInputtedPassword = ""
                loginStepLiveData.value = Step.PASSWORD
                Single.error(SimpleResourcesException(R.string.wrong_password))
            } else {
                // If this fails, the step stays CONFIRMATION and the first entry is kept.
                handleConfirmationStep(password)
                    .onErrorResumeNext {
                        Completable.error(SimpleResourcesException(R.string.wrong_password))
                    }
                    .andThen(Single.just(true))
            }
        }
        else -> Single.just(false)
    }

    /**
     * This default completes at once, so AUTH accepts any input unless it is overridden.
     */
    open fun handleAuthStep(password: String): Completable = Completable.complete()

    abstract fun handleConfirmationStep(password: String): Completable
}

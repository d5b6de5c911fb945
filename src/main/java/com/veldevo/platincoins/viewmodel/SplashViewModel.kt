/*
 * Runs the splash start-up chain as soon as the view model exists: remote config, then blockchain
 * info, then farm and profile data when a farm token is stored. Each step starts the next from its
 * callbacks. All subscriptions share one CompositeDisposable that is disposed in onCleared. Each
 * success or error path ends by posting Unit to splashTimeoutLiveData.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.domain.blockchain.BlockchainUsecase
import com.veldevo.platincoins.domain.config.AppConfigService
import com.veldevo.platincoins.domain.farm.FarmUsecaseImpl
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable

class SplashViewModel : ViewModel() {

    private val appConfigService by lazy { AppConfigService() }
    private val disposable by lazy { CompositeDisposable() }
    private val userProfileRepository by lazy { UserProfileRepository() }
    private val farmUsecase by lazy { FarmUsecaseImpl() }
    private val blockchainUsecase by lazy { BlockchainUsecase() }

    val splashTimeoutLiveData by lazy { MutableLiveData<Unit>() }

    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        // A config failure skips the blockchain and user steps and ends the splash at once.
        disposable.add(appConfigService
            .updateRemoteAppConfig()
            .subscribe(
                { updateBlockchainInfoWithUserData() },
                { splashTimeoutLiveData.value = Unit }
            ))
    }

    private fun updateBlockchainInfoWithUserData() {
        // A blockchain failure is ignored; user data is refreshed either way.
        disposable.add(blockchainUsecase
                .updateBlockchainInfo()
                .subscribe(
                        { updateUserData() },
                        { updateUserData() }
                ))
    }

    private fun updateUserData() {
        // Without a stored farm token there is nothing to refresh, so the splash ends immediately.
        if (SharedPreferencesUtil.farmAccessToken.isNotEmpty()) {
            disposable.add(farmUsecase.updateFarmInfo()
                .singleOrError()
                .flatMap { userProfileRepository.refreshUserProfileData().singleOrError() }
                .subscribe(
                    { splashTimeoutLiveData.value = Unit },
                    {
                        // Only an invalid token or unaccepted terms clear the stored login and
                        // profile data; other errors keep it, and the splash ends in every case.
                        if (it is NetworkException.InvalidTokenException ||
                            it is NetworkException.OAuthTermsNotAcceptedException) {
                            SharedPreferencesUtil.clearLoginData()
                            SharedPreferencesUtil.clearUserProfileData()
                        }
                        splashTimeoutLiveData.value = Unit
                    }
                ))
        } else
            splashTimeoutLiveData.value = Unit
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}

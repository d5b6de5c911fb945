/*
 * Picks the info banner to show, or none, and passes it to a callback. An app-update check runs
 * first, and its result wins when it reports an available update. Otherwise, if a farm access
 * token is stored, farm info is refreshed before the farm checks run. The farm checks run in a
 * fixed priority order, each reading app-wide state through App.context().
 */
package com.veldevo.platincoins.model.state.banner

import android.content.Intent

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.AppInfoManager
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.farm.FarmState
import com.veldevo.platincoins.domain.farm.FarmUsecaseImpl
import com.veldevo.platincoins.domain.login.LoginState
import com.veldevo.platincoins.utils.SharedPreferencesUtil

import io.reactivex.disposables.CompositeDisposable

class InfoBannerStateProvider {

    companion object {
        private const val FARM_PACKAGE_NAME = "com.prirotia"
    }

    fun getInfoBannerState(callback: (InfoBannerState?) -> Unit) {
        val disposable = CompositeDisposable()
        val infoService = AppInfoManager()
        val farmUsecase = FarmUsecaseImpl()
        infoService.isAppUpdateAvailable { walletVersion ->
            when {
                // 2 means a wallet update is available
                walletVersion == 2 -> {
                    callback(InfoBannerState.WalletUpdateAvailable())
                }
                SharedPreferencesUtil.getFarmAccessToken().isNotEmpty() -> {
                    val updateObservable = farmUsecase.updateFarmInfo()

                    // Success and error both report getFarmState, so a failed refresh still gives
                    // a banner built from the state already stored.
                    disposable.add(updateObservable.subscribe({ callback(getFarmState()) }, { callback(getFarmState()) }))
                }
                else -> {
                    callback(getFarmState())
                }
            }
        }
    }

    /**
     * The first matching check wins. For example, a logged-in user with no main wallet gets
     * MainWalletNotConfigured even if the farm is also not max loaded, while a logged-out user
     * with the farm installed gets null.
     */
    internal fun getFarmState(): InfoBannerState? =
        when {
            !isFarmInstalled() -> InfoBannerState.FarmNotInstalled()
            !isUserLoggedIn() -> null
            isMainWalletNotConfigured() -> InfoBannerState.MainWalletNotConfigured()
            isFarmNotConfigured() -> InfoBannerState.FarmNotConfigured()
            !isPlcFarmMaxLoaded() -> InfoBannerState.FarmNotMaxLoaded()
            else -> null
        }

    /**
     * The farm app counts as installed when the package manager returns a launch intent for its
     * package.
     */
    private fun isFarmInstalled() = getPLCFarmLaunchIntent() != null

    private fun getPLCFarmLaunchIntent(): Intent? {
        val packageManager = App.context().packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(FARM_PACKAGE_NAME)

        return launchIntent
    }

    private fun isUserLoggedIn() = LoginState.getLoginState(App.context()) == LoginState.LOGGED_IN

    private fun isMainWalletNotConfigured(): Boolean {
        val farmState = FarmState.getState(App.context())

        return farmState == FarmState.NO_MAIN_WALLET
    }

    private fun isFarmNotConfigured(): Boolean {
        val farmState = FarmState.getState(App.context())

        return farmState == FarmState.NO_FARM_WALLET
    }

    private fun isPlcFarmMaxLoaded(): Boolean {
        val walletRepository = WalletRepository(App.context())

        // Max loaded only when the missing amount is exactly zero.
        return walletRepository.missingMaxLoadAmount == 0.0
    }
}

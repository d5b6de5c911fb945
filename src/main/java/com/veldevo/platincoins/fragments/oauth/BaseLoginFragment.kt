/*
 * Serves as the base for login screens. It exposes login, farm-info refresh and profile refresh as
 * Rx streams backed by lazily created use cases. It also provides helpers that save or clear the
 * stored session in shared preferences. Subclasses subscribe to the returned streams themselves
 * and decide when to save or delete the token.
 */
package com.veldevo.platincoins.fragments.oauth

import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.domain.farm.FarmUsecaseImpl
import com.veldevo.platincoins.domain.login.LoginUsecaseImpl
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.rest.v3.entity.FarmInfo
import com.veldevo.platincoins.rest.v3.entity.LoginResponseData
import com.veldevo.platincoins.rest.v3.request.LoginRequestParams
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseLoginFragment : BaseFragment() {

    /**
     * Created on first access and reused for the fragment's lifetime. It is protected so
     * subclasses can call use-case methods directly, such as acceptTerms.
     */
    protected val loginUsecase by lazy { LoginUsecaseImpl() }
    private val farmUsecase by lazy { FarmUsecaseImpl() }

    protected fun performLogin(loginTransaction: LoginRequestParams): Single<LoginResponseData> {
        return loginUsecase.login(loginTransaction)
    }

    protected fun updateFarmInfo(accessToken: String): Observable<FarmInfo> {
        return farmUsecase.updateFarmInfo(accessToken)
    }

    protected fun updateUserInfo(): Observable<UserProfileData> {
        // Each call creates a new repository instance.
        return UserProfileRepository().refreshUserProfileData()
    }

    protected fun saveToken(accessToken: String) {
        SharedPreferencesUtil.saveAccessToken(accessToken)
    }

    /**
     * Clears the login data first, then the cached user profile.
     */
    protected fun deleteToken() {
        SharedPreferencesUtil.run {
            clearLoginData()
            clearUserProfileData()
        }
    }
}

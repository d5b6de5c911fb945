/*
 * Backs the PIN login screen. On creation it publishes the profile QR bitmap and sets the logo
 * size to match. It then starts a profile refresh that fills the bitmap only if none was available
 * yet. Password checks go through the wallet repository, and any failure there reaches the caller
 * as a wrong-password error.
 */
package com.veldevo.platincoins.viewmodel.login

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.data.repository.UserProfileRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.model.exception.SimpleResourcesException
import com.veldevo.platincoins.viewmodel.LoginViewModelFactory
import com.uber.autodispose.AutoDispose
import io.reactivex.Completable
import io.reactivex.Single

class LoginViewModel internal constructor(
    pinLength: Int,
    private val walletRepository: WalletRepository
) : BaseLoginViewModel(Step.AUTH, pinLength) {

    companion object {

        fun factory(pinLength: Int) = LoginViewModelFactory(pinLength)

    }

    private val userProfileRepository by lazy { UserProfileRepository() }

    val plcLogoSizeLiveData by lazy { MutableLiveData<Int>() }

    val userProfileQRBitmapLiveData by lazy { MutableLiveData<Bitmap?>() }

    /**
     * This runs after the lazy fields above are declared, so the getter can write to both LiveData
     * fields before the refresh starts.
     */
    init {
        userProfileQRBitmapLiveData.value = userProfileQRBitmap
        refreshUserProfileData()
    }

    private fun refreshUserProfileData() {
        userProfileRepository.refreshUserProfileData()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({ _ ->
                    if (userProfileQRBitmapLiveData.value == null) {
                        // This only fills a bitmap that is still missing, so a QR shown at start
                        // is never replaced, and reading the getter again also updates the logo
                        // size.
                        userProfileQRBitmapLiveData.value = userProfileQRBitmap
                    }
                }, { _ ->
                    // ignore
                })
    }

    /**
     * Reading this property has a side effect: it picks the with-QR or without-QR logo dimension
     * and posts it as pixels cut down to an Int.
     */
    private val userProfileQRBitmap
        get() = userProfileRepository.getUserProfileQRCode().also {
            val resources = App.context().resources
            val logoResId = if (it == null) {
                R.dimen.plc_logo_size_pin_screen_without_qr
            } else {
                R.dimen.plc_logo_size_pin_screen_with_qr
            }
            plcLogoSizeLiveData.value = resources.getDimension(logoResId).toInt()
        }

    /**
     * Every authorization error is replaced, so callers only see the wrong-password resource, and
     * success emits true.
     */
    override fun handlePassword(password: String): Single<Boolean> {
        return walletRepository
                .authorize(password)
                .onErrorResumeNext { Completable.error(SimpleResourcesException(R.string.wrong_password)) }
                .andThen(Single.just(true))
    }
}

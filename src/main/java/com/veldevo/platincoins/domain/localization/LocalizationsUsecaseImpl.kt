/*
 * Fetches all localizations from the injected ApiInterface and applies ioToMain to the resulting
 * Single before returning it.
 */
package com.veldevo.platincoins.domain.localization

import android.content.Context
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.rest.ApiInterface
import com.veldevo.platincoins.rest.model.Localization
import io.reactivex.Single
import retrofit2.Response

class LocalizationsUsecaseImpl(val apiInterface: ApiInterface) : LocalizationsUsecase {

    override fun getAllLocalizations(context: Context): Single<Response<Localization>> =
        apiInterface.getAllLocalizations().ioToMain()
}

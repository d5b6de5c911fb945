/*
 * Loads every localization, keeping the full Retrofit Response so callers can inspect HTTP status.
 */
package com.veldevo.platincoins.domain.localization

import android.content.Context
import com.veldevo.platincoins.rest.model.Localization
import io.reactivex.Single
import retrofit2.Response

interface LocalizationsUsecase {

    fun getAllLocalizations(
        context: Context
    ): Single<Response<Localization>>
}

/*
 * Fetches donation project details from PlatinFundApi, built through RestModule with the app
 * context on first use.
 */
package com.veldevo.platincoins.domain.donation

import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.rest.v3.PlatinFundApi
import com.veldevo.platincoins.rest.v3.entity.DonationProjectDetails
import io.reactivex.Observable

class DonationUsecaseImpl : DonationUsecase {

    private val api: PlatinFundApi by lazy {
        RestModule.getPlatinFundApi(getAppContext()).create(PlatinFundApi::class.java)
    }

    override fun getDonationProjectDetails(transactionId: Long?): Observable<DonationProjectDetails> {
        // The id, null included, is passed to the API unchanged, and executeRequest yields the
        // returned Observable.
        return api.getDonationProjectDetails(transactionId).executeRequest()
    }
}

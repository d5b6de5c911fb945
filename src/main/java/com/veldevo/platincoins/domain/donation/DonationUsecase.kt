/*
 * Fetches donation project details for a transaction id, which may be null.
 */
package com.veldevo.platincoins.domain.donation

import com.veldevo.platincoins.rest.v3.entity.DonationProjectDetails
import io.reactivex.Observable

interface DonationUsecase {

    fun getDonationProjectDetails(transactionId: Long?): Observable<DonationProjectDetails>
}

/*
 * Contract for loading PlatinHero project details for a transaction id that may be null.
 */
package com.veldevo.platincoins.domain.donation.platinhero

import com.veldevo.platincoins.rest.v3.entity.PlatinHeroProjectDetails
import io.reactivex.Observable

interface PlatinHeroUsecase {
    fun getDonationProjectDetails(transactionId: Long?): Observable<PlatinHeroProjectDetails>
}

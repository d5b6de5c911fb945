/*
 * Sealed outcomes of a PlatinHero donation check, including an Unknown case; only Available
 * carries project details, so a when over this type must handle all five cases.
 */
package com.veldevo.platincoins.model.donation.platinhero

import com.veldevo.platincoins.rest.v3.entity.PlatinHeroProjectDetails

sealed class PlatinHeroDonationPerformState {

    object Unknown : PlatinHeroDonationPerformState()

    object ProjectEnded : PlatinHeroDonationPerformState()

    object AlreadyPerformed : PlatinHeroDonationPerformState()

    object NotEnoughMoney : PlatinHeroDonationPerformState()

    class Available(val projectDetails: PlatinHeroProjectDetails) :
            PlatinHeroDonationPerformState()
}

/*
 * Sealed outcomes of a PlatinDeal donation check; only Available carries order details, and the
 * rest are stateless singletons.
 */
package com.veldevo.platincoins.model.donation.platindeal

import com.veldevo.platincoins.rest.v3.entity.PlatinDealOrderDetails

sealed class PlatinDealDonationPerformState {

    class Available(val orderDetails: PlatinDealOrderDetails) : PlatinDealDonationPerformState()

    object ConfirmationUnavailable : PlatinDealDonationPerformState()

    object NotEnoughMoney : PlatinDealDonationPerformState()
}

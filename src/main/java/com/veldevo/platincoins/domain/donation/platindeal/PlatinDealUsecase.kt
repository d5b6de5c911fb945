/*
 * Contract for loading PlatinDeal order details by order id and optional region.
 */
package com.veldevo.platincoins.domain.donation.platindeal

import com.veldevo.platincoins.rest.v3.entity.PlatinDealOrderDetails
import io.reactivex.Single

interface PlatinDealUsecase {
    fun getOrderDetails(orderId: String, region: String?): Single<PlatinDealOrderDetails>
}

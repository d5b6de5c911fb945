/*
 * Declares how to fetch a smart-contract payment order's details as a single asynchronous result.
 */
package com.veldevo.platincoins.domain.scpayment

import com.veldevo.platincoins.rest.v3.entity.SmartContractPaymentDetails

import io.reactivex.Single

interface SmartContractPaymentUsecase {
    fun getPaymentDetails(orderId: Long): Single<SmartContractPaymentDetails>
}

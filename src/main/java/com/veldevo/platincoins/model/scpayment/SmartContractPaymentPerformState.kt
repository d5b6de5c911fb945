/*
 * Result of checking a smart contract payment: either it is available with its details, or it is
 * refused for lack of funds.
 */
package com.veldevo.platincoins.model.scpayment

import com.veldevo.platincoins.rest.v3.entity.SmartContractPaymentDetails

sealed class SmartContractPaymentPerformState {
    class Available(val paymentDetails: SmartContractPaymentDetails) : SmartContractPaymentPerformState()
    object NotEnoughMoney : SmartContractPaymentPerformState()
}

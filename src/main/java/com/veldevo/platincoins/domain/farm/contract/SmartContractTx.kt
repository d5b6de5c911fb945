package com.veldevo.platincoins.domain.farm.contract

/**
 * One payout of a smart contract: its date (epoch millis), its value in PLC, and whether it is done.
 */
data class SmartContractTx(
    val date: Long,
    val value: Double,
    val isCompleted: Boolean
)

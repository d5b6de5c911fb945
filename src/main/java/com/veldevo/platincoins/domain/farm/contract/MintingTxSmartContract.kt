package com.veldevo.platincoins.domain.farm.contract

/**
 * Earlier name of SmartContractTx.
 */
typealias MintingTxSmartContract = SmartContractTx

package com.veldevo.platincoins.model.unit

/**
 * As a data class, instances with equal category are equal.
 */
data class OldMintingUnitDeactivationDetails(
    val category: String
)

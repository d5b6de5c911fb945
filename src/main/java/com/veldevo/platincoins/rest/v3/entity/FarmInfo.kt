package com.veldevo.platincoins.rest.v3.entity

/**
 * Farm info data class.
 */
data class FarmInfo (
        var registeredUserWalletsInfo: RegisteredUserWalletsInfo? = null,
        var farmBalance: Long = 0,
        var maxLoadInfo: MaxLoadInfo? = null
)

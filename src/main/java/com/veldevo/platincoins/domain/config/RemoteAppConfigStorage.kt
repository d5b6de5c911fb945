/*
 * Process-wide holder for the latest remote config, null until set.
 */
package com.veldevo.platincoins.domain.config

import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig

object RemoteAppConfigStorage {

    /**
     * Avoids a JVM signature clash with getRemoteAppConfig().
     */
    @get:JvmName("remoteAppConfig")
    var remoteAppConfig: RemoteAppConfig? = null

    fun getRemoteAppConfig(): RemoteAppConfig? = remoteAppConfig
}

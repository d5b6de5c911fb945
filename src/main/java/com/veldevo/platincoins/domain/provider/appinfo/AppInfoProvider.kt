/*
 * Exposes two read-only properties: a debug flag and a device identifier string.
 */
package com.veldevo.platincoins.domain.provider.appinfo

interface AppInfoProvider {
    val isDebug: Boolean
    val deviceId: String
}

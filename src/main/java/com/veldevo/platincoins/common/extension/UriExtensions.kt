/*
 * Reads a query parameter, giving null instead of an exception, such as on opaque URIs.
 */
package com.veldevo.platincoins.common.extension

import android.net.Uri

fun Uri.getQueryParameterOrNull(key: String): String? =
    runCatching { getQueryParameter(key) }.getOrNull()

/*
 * Fails a request early when the device reports no network, and turns socket timeouts and
 * unknown-host errors into a SimpleResourcesException carrying a user-facing string resource.
 */
package com.veldevo.platincoins.rest

import android.content.Context
import com.veldevo.platincoins.R
import com.veldevo.platincoins.model.exception.SimpleResourcesException
import com.veldevo.platincoins.utils.ConnectivityUtil
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class CheckNetworkInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs before proceeding, so an offline device never reaches the network and
        // gets the no-connection message.
        if (!ConnectivityUtil.isNetworkOnline(context)) {
            throw SimpleResourcesException(R.string.network_connection_no)
        }

        try {
            // Only timeouts and unknown hosts are rewritten; any other IOException from the chain
            // propagates unchanged.
            return chain.proceed(chain.request())
        } catch (ste: SocketTimeoutException) {
            throw SimpleResourcesException(R.string.network_connection_problems)
        } catch (uhe: UnknownHostException) {
            throw SimpleResourcesException(R.string.network_connection_problems)
        }
    }
}

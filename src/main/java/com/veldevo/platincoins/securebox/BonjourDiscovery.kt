/*
 * Finds a Secure Box on the local Wi-Fi network over mDNS. Subscribing to discovery builds a JmDNS
 * listener, then prepareBonjour takes a multicast lock, binds JmDNS to the device's Wi-Fi IPv4
 * address and registers the listener for DNS_TYPE services. The first resolved service whose
 * qualified name contains boxId and has an IPv4 host address ends the search with that address,
 * its port and its application. stopBonjourDiscovering closes JmDNS and releases the lock, both
 * after a match and in doFinally when the Single terminates or is disposed.
 */
package com.veldevo.platincoins.securebox

import android.content.Context
import android.net.wifi.WifiManager
import com.veldevo.platincoins.App
import com.veldevo.platincoins.common.listener.BonjourServiceListener
import com.veldevo.platincoins.model.securebox.SecureBoxFoundData
import com.veldevo.platincoins.utils.NetworkUtils
import io.reactivex.Single
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import timber.log.Timber

/* Discovery Secure Box in the local area network over bonjour protocol */
class BonjourDiscovery(private val boxId: String) {

    /**
     * Assigned inside the Single's create block before prepareBonjour registers it, and cleared in
     * doFinally; it is null before the first subscription.
     */
    private var bonjourListener: ServiceListener? = null
    private lateinit var jmdns: JmDNS

    private lateinit var lock: WifiManager.MulticastLock

    val discovery: Single<SecureBoxFoundData> = Single.create<SecureBoxFoundData> { emitter ->
        bonjourListener = object : BonjourServiceListener() {

            override fun serviceResolved(event: ServiceEvent) {
                super.serviceResolved(event)

                Timber.d("Service resolved with event: %s, boxId: %s", event, boxId)

                val name = event.info

                name?.let {

                    val qualifiedName = name.qualifiedName
                    val hostAddresses = name.hostAddresses

                    Timber.d("Host addresses: %s", Arrays.toString(hostAddresses))

                    // Only services whose qualified name contains boxId are considered; the first
                    // IPv4 entry of hostAddresses wins, and the break means onSuccess runs at most
                    // once per resolved event.
                    if (qualifiedName.contains(boxId)) {

                        if (hostAddresses.isNotEmpty()) {
                            for (address in hostAddresses) {
                                if (NetworkUtils.isIpV4Address(address)) {
                                    Timber.d("Ip address found: %s", address)
                                    stopBonjourDiscovering()
                                    val port = it.port
                                    val protocol = it.application
                                    emitter.onSuccess(SecureBoxFoundData(address, port, protocol))
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        // Must come after the listener assignment above, because prepareBonjour passes
        // bonjourListener to addServiceListener.
        prepareBonjour()
    }.doFinally {
        stopBonjourDiscovering()
        bonjourListener?.let {
            bonjourListener = null
            Timber.d("Set bonjour listener to null")
        }
    }

    internal fun stopBonjourDiscovering() {
        try {
            if (::jmdns.isInitialized) jmdns.close()
            lock.release()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    private fun prepareBonjour() {

        val contextWrapperWifi = App.context().applicationContext

        val wifi: WifiManager = contextWrapperWifi.getSystemService(Context.WIFI_SERVICE) as WifiManager

        lock = wifi.createMulticastLock(TAG_MULTI_CAST_LOCK)
        // Not reference-counted, so the single release in stopBonjourDiscovering frees the lock
        // however often acquire ran.
        lock.setReferenceCounted(false)
        lock.acquire()

        try {
            // connectionInfo.ipAddress holds the first octet in its lowest byte, so bytes are
            // taken from low to high; e.g. 0x0101A8C0 gives C0, A8, 01, 01, that is 192.168.1.1.
            val ipnum = wifi.connectionInfo.ipAddress
            val ipAd = byteArrayOf(((ipnum shr 0) and 0xFF).toByte(),
                    ((ipnum shr 8) and 0xFF).toByte(), ((ipnum shr 16) and 0xFF).toByte(),
                    ((ipnum shr 24) and 0xFF).toByte())
            val ipAddress = InetAddress.getByAddress(ipAd)
            jmdns = JmDNS.create(ipAddress)
            jmdns.addServiceListener(DNS_TYPE, bonjourListener)
        } catch (e: UnknownHostException) {
            Timber.e(e, "Unknown host")
            // Rethrown inside Single.create, which passes the exception to the subscriber as an
            // error.
            throw e
        } catch (e: IOException) {
            Timber.e(e)
            throw e
        }
    }

    companion object {
        private const val DNS_TYPE = "_http._tcp.local."
        private const val TAG_MULTI_CAST_LOCK = "SECURE_BOX_DISCOVERY_SERVICE"
    }
}

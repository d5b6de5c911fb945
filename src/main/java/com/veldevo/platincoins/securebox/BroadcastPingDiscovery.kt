/*
 * Finds a Secure Box by running the system ping against the network's broadcast address and
 * comparing the hardware address of each replying IPv4 address with macAddress. The discovery
 * Single reads ping output in chunks, takes the first dotted address from each complete line and
 * succeeds with it plus PORT_DEFAULT and PROTOCOL_DEFAULT on a match. When the output ends without
 * a match, it fails with StopSearchException if any non-broadcast address was seen, and with a
 * RuntimeException otherwise. stopBroadcasting closes the stream and destroys the process on a
 * match, after reading and in doFinally.
 */
package com.veldevo.platincoins.securebox

import com.veldevo.platincoins.App
import com.veldevo.platincoins.model.securebox.SecureBoxFoundData
import com.veldevo.platincoins.network.HardwareAddress
import com.veldevo.platincoins.utils.NetworkUtils
import io.reactivex.Single
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern
import timber.log.Timber

/* Discovery Secure Box in local area network over broadcast ping */
class BroadcastPingDiscovery(macAddress: String) {

    /**
     * Becomes true once a line yields an address other than the broadcast address and never
     * resets; it picks which error ends the search.
     */
    private var broadcastPingExecuted = false

    private var inputStream: InputStream? = null
    private var process: Process? = null

    private val ipPattern: Pattern = Pattern.compile("(\\d{0,3}\\.\\d{0,3}\\.\\d{0,3}\\.\\d{0,3})")

    val discovery: Single<SecureBoxFoundData> = Single.create<SecureBoxFoundData> { emitter ->

        val broadcastIpAddress: String = NetworkUtils.getBroadcastIpAddress(App.context())

        if ("0.0.0.1" == broadcastIpAddress) {
            emitter.tryOnError(RuntimeException())
        } else {

            Timber.d("Try to find Secure Box with broadcast pinging, broadcast ip: %s", broadcastIpAddress)

            try {
                process = ProcessBuilder()
                        .command("/system/bin/ping", "-n", "-i2", "-c3", "-s56", "-b", broadcastIpAddress)
                        .redirectErrorStream(true)
                        .start()

                inputStream = process!!.inputStream

                val buffer = ByteArray(BYTE_BUFFER_SIZE)
                // Holds the text after the last newline of the previous chunk, so a line split
                // across two reads is parsed whole.
                var pending = ""
                var count = 0

                while (inputStream?.read(buffer)?.also { count = it } != VALUE_END_HAS_BEEN_REACHED) {

                    val text = pending + String(buffer, 0, count)
                    pending = text.substringAfterLast("\n")

                    Timber.d("Text from buffer: %s", text)

                    // The last element is the unfinished tail kept in pending, so it is dropped,
                    // then trailing empty lines are cut; e.g. text "a\nb\n\nc" splits to [a, b,
                    // "", c] and keeps [a, b]. Text with no newline parses nothing and stays whole
                    // in pending.
                    val linesSource = text.split("\n".toRegex()).dropLast(1)
                    val linesSourceLastIndex = linesSource.indexOfLast { it.isNotEmpty() }
                    val lines = linesSource.take(linesSourceLastIndex + 1).toTypedArray()
                    var lineNumber = 0

                    for (line in lines) {
                        Timber.d("Line: %s, lineNumber: %s", line, lineNumber)
                        val matcher = ipPattern.matcher(line)
                        if (matcher.find()) {
                            // The pattern allows empty octets, so this is the first dotted run in
                            // the line and not necessarily a valid address.
                            val ipAddress = matcher.group(1) ?: ""
                            Timber.d("found ip: %s", ipAddress)
                            if (needChangeBroadcastPingExecutedFlag(broadcastIpAddress, ipAddress)) {
                                broadcastPingExecuted = true
                                Timber.d("Broadcast ping executed flag changed to true")
                            }
                            val hardwareAddress = HardwareAddress.getHardwareAddress(ipAddress)
                            if ("00:00:00:00:00:00" != hardwareAddress && hardwareAddress == macAddress) {

                                Timber.d("Secure Box was found -- ip: %s, hardware address: %s", ipAddress, hardwareAddress)

                                stopBroadcasting()
                                // The emitter ignores later onSuccess and tryOnError calls, so the
                                // error branch after the loop has no effect once a match has been
                                // emitted.
                                emitter.onSuccess(SecureBoxFoundData(ipAddress, PORT_DEFAULT, PROTOCOL_DEFAULT))
                            }
                        }
                        lineNumber++
                    }
                }

                if (broadcastPingExecuted) {
                    Timber.d("Secure Box hasn't found with broadcast ping, broadcast ping has executed, stop discovering")
                    stopBroadcasting()
                    emitter.tryOnError(StopSearchException())
                } else {
                    emitter.tryOnError(RuntimeException())
                }

            } catch (e: IOException) {
                emitter.tryOnError(RuntimeException())
                Timber.d(e)
            } finally {
                stopBroadcasting()
            }
        }
    }.doFinally {
        Timber.d("All subscribers has unsubscribed")
        stopBroadcasting()
    }

    private fun needChangeBroadcastPingExecutedFlag(broadcastIp: String, ipAddress: String): Boolean =
            ipAddress != broadcastIp && !broadcastPingExecuted

    @Throws(IOException::class)
    private fun stopBroadcasting() {
        inputStream?.close()
        process?.let {
            it.destroy()
            process = null
        }
    }

    companion object {
        /**
         * Used for every match, since ping output carries no port or protocol.
         */
        const val PORT_DEFAULT = 8080
        const val PROTOCOL_DEFAULT = "http"

        private const val SYMBOL_NEW_LINE = "\n"
        private const val BYTE_BUFFER_SIZE = 1024
        private const val VALUE_END_HAS_BEEN_REACHED = -1
    }
}

/*
 * Runs a foreground service that searches the local network for a secure box and reports the
 * outcome on the default EventBus as a SecureBoxSearchStateEvent. A start intent supplies the box
 * id, MAC address and expected device public key, which are kept in fields. Bonjour discovery for
 * the box id runs first. When it yields no valid address, every host in the device's subnet is
 * probed instead. A box counts as found only when its reported devPubKey equals the expected one.
 * The Rx subscription is held in a CompositeDisposable that is released in onDestroy. The
 * searchInProgress flag stops a second start from launching a parallel search.
 */
package com.veldevo.platincoins.securebox

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.events.securebox.SecureBoxSearchStateEvent
import com.veldevo.platincoins.model.enums.SecureBoxSearchState
import com.veldevo.platincoins.model.securebox.SecureBoxEventInfo
import com.veldevo.platincoins.model.securebox.SecureBoxFoundData
import com.veldevo.platincoins.model.securebox.SecureBoxInfo
import com.veldevo.platincoins.utils.NetworkUtils

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class SecureBoxDiscoveryService : Service() {

    /**
     * Created lazily by addForDispose and set back to null by dispose, so a later search gets a
     * fresh container instead of a disposed one.
     */
    private var composite: CompositeDisposable? = null

    companion object {
        // Common
        private const val REQUEST_CODE_DEFAULT = 0
        private const val PORT_DEFAULT = 8080
        private const val PROTOCOL_DEFAULT = "http"
        // Notification
        private const val NOTIFICATION_CHANNEL_ID = "SECURE_BOX_DISCOVERY_CHANNEL_ID"
        private const val NOTIFICATION_ID = 7777
        // Keys
        private const val EXTRA_MAC_ADDRESS = "com.veldevo.platincoins.securebox.MAC_ADDRESS"
        private const val EXTRA_BOX_ID = "com.veldevo.platincoins.securebox.BOX_ID"
        private const val EXTRA_DEV_PUB_KEY = "com.veldevo.platincoins.securebox.DEV_PUB_KEY"
        private const val ACTION_STOP = "com.veldevo.platincoins.securebox.STOP"
        // Bonjour
        private const val BONJOUR_DISCOVERY_TIMEOUT = 5000L

        /**
         * Builds the start intent. If any of the three values is empty, extractIntentData ends the
         * search at once with a NOT_FOUND event.
         */
        fun newIntent(
            context: Context, macAddress: String,
            boxId: String, devPubKey: String
        ): Intent {
            val intent = Intent(context, SecureBoxDiscoveryService::class.java)
            intent.putExtra(EXTRA_MAC_ADDRESS, macAddress)
            intent.putExtra(EXTRA_BOX_ID, boxId)
            intent.putExtra(EXTRA_DEV_PUB_KEY, devPubKey)
            return intent
        }

    }// END companion object

    /**
     * Set when a search starts and cleared only by stop(), so start commands that arrive
     * mid-search are ignored unless they carry ACTION_STOP.
     */
    private var searchInProgress = false
    private var macAddress = ""
    private var boxId = ""
    private var devPubKey = ""


    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        // The channel must exist before startForeground posts the notification that uses it.
        createNotificationChannel()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        // The notification's stop action delivers ACTION_STOP. It reports NOT_FOUND even when the
        // search has already finished.
        if (ACTION_STOP == intent?.action) {
            Timber.d("Stop searching Secure Box")
            postNotFoundEvent()
            // stopSelf leads to onDestroy, which disposes any subscription still running.
            stop()
        } else if (!searchInProgress) {
            Timber.d("Start Service")
            startForeground(NOTIFICATION_ID, createNotification())
            searchInProgress = true
            // Missing or empty extras go through postNotFoundEventAndStop, which clears
            // searchInProgress.
            if (intent != null) extractIntentData(intent) else postNotFoundEventAndStop()
            // Returns before any discovery is subscribed when the extras were rejected just above.
            if (!searchInProgress) return super.onStartCommand(intent, flags, startId)
            // A Bonjour timeout or error becomes a default SecureBoxFoundData, and its isDataValid
            // result then chooses between a direct query and the subnet scan. If getBoxInfo
            // returns null, Maybe.fromCallable completes empty and the completion branch runs. A
            // StopSearchException from the scan reaches the error branch.
            val single = BonjourDiscovery(boxId).discovery
                .timeout(BONJOUR_DISCOVERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(SecureBoxFoundData())
                .flatMapMaybe { secureBoxFoundData ->
                    Maybe.fromCallable {
                        if (secureBoxFoundData.isDataValid()) {
                            getBoxInfo(
                                secureBoxFoundData.ipAddress,
                                secureBoxFoundData.port,
                                secureBoxFoundData.protocol
                            )
                        } else findBoxInfoInSubnet()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            val disposable = single
                .subscribe({ secureBoxInfo ->
                    Timber.d("Secure box info %s, devPubKey: %s", secureBoxInfo, devPubKey)
                    // A box that answers but reports a different devPubKey is treated like an
                    // unreadable box, not as found.
                    if (secureBoxInfo != null && secureBoxInfo.devPubKey == devPubKey) {
                        val ipAddress = secureBoxInfo.ipAddress
                        val port = secureBoxInfo.port
                        val protocol = secureBoxInfo.protocol
                        Timber.d("Secure Box was found -- ip: %s, post found event", ipAddress)
                        postFoundEvent(ipAddress, port, protocol, secureBoxInfo.serial)
                    } else {
                        Timber.d("Secure Box was found -- error get box info, post error config event")
                        postErrorReadBoxInfoEvent()
                    }
                    stop()
                }, { throwable ->
                    Timber.d(throwable)
                    postNotFoundEventAndStop()
                }) {
                    Timber.d("Secure Box was found -- error get box info, post error config event")
                    postErrorReadBoxInfoEvent()
                    stop()
                }
            addForDispose(disposable)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.secure_box_notification_channel_name)
            val description = getString(R.string.secure_box_notification_channel_description)
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, name,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = description
            // Clearing the sound keeps the progress notification silent.
            channel.setSound(null, null)
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createNotification(): Notification {
        val stopIntent = Intent(this, SecureBoxDiscoveryService::class.java)
        stopIntent.action = ACTION_STOP

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code. On
        // API 26+ it is created with getForegroundService.
        val stopPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Service tied to a notification
            PendingIntent.getForegroundService(
                this, REQUEST_CODE_DEFAULT, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getService(
                this, REQUEST_CODE_DEFAULT, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(
                getString(R.string.secure_box_notification_content_title)
            )
            .setSmallIcon(R.drawable.ic_search_secure_box)
            .setProgress(0, 0, true)
            .addAction(
                R.drawable.ic_stop_search_secure_box,
                getString(R.string.secure_box_notification_stop_action_title),
                stopPendingIntent
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    private fun extractIntentData(intent: Intent) {
        // A null extra becomes an empty string, so the emptiness check below covers both absent
        // and blank values.
        macAddress = intent.getStringExtra(EXTRA_MAC_ADDRESS) ?: ""
        boxId = intent.getStringExtra(EXTRA_BOX_ID) ?: ""
        devPubKey = intent.getStringExtra(EXTRA_DEV_PUB_KEY) ?: ""
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(boxId) || TextUtils.isEmpty(devPubKey)) {
            Timber.d(
                "Empty intent data - macAddress: %s, boxId: %s, devPubKey: %s",
                macAddress, boxId, devPubKey
            )
            postNotFoundEventAndStop()
        }
    }

    private fun stop() {
        // Clearing the flag lets a later start command begin a new search.
        searchInProgress = false
        // Passing true also removes the progress notification.
        stopForeground(true)
        stopSelf()
    }

    private fun postErrorReadBoxInfoEvent() {
        post(SecureBoxSearchStateEvent(SecureBoxSearchState.ERROR_READ_CONFIG, null))
    }

    private fun postFoundEvent(ipAddress: String, port: Int, protocol: String, serial: String) {
        post(SecureBoxSearchStateEvent(
            SecureBoxSearchState.FOUND, SecureBoxEventInfo(ipAddress, port, protocol, serial)
        ))
    }

    private fun postNotFoundEvent() {
        post(SecureBoxSearchStateEvent(SecureBoxSearchState.NOT_FOUND, null))
    }

    private fun post(obj: Any) {
        Timber.d("post object: %s", obj)
        EventBus.getDefault().post(obj)
    }

    private fun postNotFoundEventAndStop() {
        postNotFoundEvent()
        stop()
    }


    // Probe every host of the device's subnet on the default port and protocol
    private fun findBoxInfoInSubnet(): SecureBoxInfo {
        // Assumes the device's address is dotted IPv4 text.
        val deviceIpAddress = NetworkUtils.getDeviceIpAddress(App.context())
        val indexOfDot = deviceIpAddress.lastIndexOf(".") + 1
        val ipPattern = deviceIpAddress.substring(0, indexOfDot)
        for (i in 0 until 255) {
            val boxInfo = getBoxInfo(ipPattern + i, PORT_DEFAULT, PROTOCOL_DEFAULT)
            // Returns the first host whose key matches. Hosts that fail are skipped because
            // getBoxInfo returns null for them.
            if (boxInfo != null && boxInfo.devPubKey == devPubKey) {
                return boxInfo
            }
        }
        // Reaching here means no host matched. The exception reaches the subscriber's error
        // branch, which posts NOT_FOUND.
        throw StopSearchException()
    }

    /**
     * Any exception from the RPC call is logged and turned into null, so callers only need a null
     * check.
     */
    private fun getBoxInfo(ipAddress: String?, port: Int, protocol: String?): SecureBoxInfo? {
        var secureBoxInfo: SecureBoxInfo? = null
        try {
            Timber.d("getBoxInfo: %s", "$ipAddress, $port, $protocol")
            secureBoxInfo = SecureBoxRPCConnection.getBoxInfo(ipAddress, port, protocol)
        } catch (e: Exception) {
            Timber.e(e, "Error getting secure box info")
        }
        return secureBoxInfo
    }// END getBoxInfo

    private fun addForDispose(disposable: Disposable) {
        if (null == composite) {
            composite = CompositeDisposable()
        }
        // Adding to a composite that was already disposed would dispose the new item immediately.
        // dispose() avoids this by nulling the field.
        composite!!.add(disposable)
    }

    private fun dispose() {
        if (null != composite) {
            composite!!.dispose()
            composite = null
        }
    }

}// END class Service

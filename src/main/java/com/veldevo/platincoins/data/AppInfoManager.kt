/*
 * Asks Google Play's in-app update service whether a newer version exists, and passes the
 * availability code to a callback, or null if the query fails.
 */
package com.veldevo.platincoins.data

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.veldevo.platincoins.App

class AppInfoManager {

    fun isAppUpdateAvailable(callback: (Int?) -> Unit) {
        val appUpdateManager = AppUpdateManagerFactory.create(App.context())
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // The task completes either with failure or with success, so the callback runs once per
        // call.
        appUpdateInfoTask.addOnFailureListener { callback(null) }
        appUpdateInfoTask.addOnSuccessListener {
            callback.invoke(it.updateAvailability())
        }
    }
}

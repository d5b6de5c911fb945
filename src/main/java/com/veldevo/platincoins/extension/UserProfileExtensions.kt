/*
 * Builds a profile link from the remote config's web URL, locale and invite code, then renders it
 * as a cached 200 by 200 QR bitmap; a missing link gives null.
 */
package com.veldevo.platincoins.extension

import android.graphics.Bitmap
import com.google.zxing.WriterException
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.model.profile.UserProfileData
import com.veldevo.platincoins.utils.BitmapUtil
import com.veldevo.platincoins.utils.FileUtils

fun UserProfileData.getUserProfileURL(): String? {
    var userProfileURL: String? = null
    var language = locale
    // An empty locale falls back to English.
    if (language.isEmpty())
        language = "en"
    val baseUrl = RemoteAppConfigStorage.getRemoteAppConfig()?.plcPublicWebUrl
    // With no invite or no configured base URL, the link stays null.
    if (invite.isNotEmpty() && baseUrl != null)
        userProfileURL = "${baseUrl}${language}/${invite}"
    return userProfileURL
}

fun UserProfileData.generateQRCodeForProfile(): Bitmap? {
    var bitmap: Bitmap? = null
    val userProfileURL = getUserProfileURL()
    if(userProfileURL != null) {
        try {
            val qrBitmap = BitmapUtil.QR.generateBitmap(
                userProfileURL,
                200,
                200,
                BitmapUtil.QR.MARGIN_NONE
            )

            // The bitmap is saved to the cache only after encoding succeeds.
            FileUtils.saveUserProfileQRCodeToCache(qrBitmap)
            bitmap = qrBitmap
        } catch (e: WriterException) {
            // QR code could not be generated; null is returned
        }
    }
    return bitmap
}

/*
 * Caches the user profile QR code as a PNG file in a subdirectory of the app cache. One call
 * writes the bitmap, another reads it back and a third deletes the directory. Every access to the
 * file path goes through userProfileCacheDir, which recreates the directory when it is missing.
 */
package com.veldevo.platincoins.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.veldevo.platincoins.App
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

object FileUtils {

    private const val USER_PROFILE_CACHE_DIR_NAME = "user_profile"
    private const val USER_PROFILE_QR_CODE_NAME = "qr_user_profile.png"

    val userProfileCacheDir: File
        get() = File(App.context().cacheDir, USER_PROFILE_CACHE_DIR_NAME).apply {
            if (!exists()) mkdir()
        }

    /**
     * Computed on each use, which also creates the directory if it is missing.
     */
    private val userProfileQRCodeCachePath: String
        get() = "${userProfileCacheDir}/$USER_PROFILE_QR_CODE_NAME"

    fun saveUserProfileQRCodeToCache(qrCodeBitmap: Bitmap) {
        // The use block closes the stream even if compression throws; the quality value is ignored
        // for lossless PNG.
        FileOutputStream(userProfileQRCodeCachePath).use { out ->
            qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }

    /**
     * Only a missing file is caught and turned into null; decodeStream can also return null for
     * data it cannot decode, and other I/O errors propagate.
     */
    fun getCachedUserProfileQRCode(): Bitmap? = try {
        FileInputStream(userProfileQRCodeCachePath).use { stream ->
            BitmapFactory.decodeStream(stream)
        }
    } catch (e: FileNotFoundException) {
        null
    }

    fun deleteUserProfileCacheDir() {
        // Builds the path directly rather than through userProfileCacheDir, which would create the
        // directory just before deleting it.
        val cacheDir = File(App.context().cacheDir, USER_PROFILE_CACHE_DIR_NAME)
        if (cacheDir.exists()) {
            // The directory and its contents are removed now.
            cacheDir.deleteRecursively()
        }
    }
}

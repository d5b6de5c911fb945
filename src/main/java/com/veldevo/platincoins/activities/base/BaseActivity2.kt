/*
 * Base activity that limits the system font scale and runs at most one runtime-permission request
 * at a time. onCreate calls adjustFontScale, which rewrites fontScale and scaledDensity and pushes
 * them into the base context's resources. Every ensure helper builds a PermissionRequest and
 * passes it to ensurePermission(request). That method either calls onGrantCallback at once, or
 * stores the request and then shows an explanation dialog or asks the system. The stored request
 * stays pending until onRequestPermissionsResult or the dialog settles it. Another
 * ensurePermission call made in the meantime throws.
 */
package com.veldevo.platincoins.activities.base

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.base.PermissionRequest
import com.veldevo.platincoins.utils.PermissionUtils

abstract class BaseActivity2 : AppCompatActivity() {

    /**
     * The single pending request. It is non-null from the moment it is stored until grant, denial
     * or dialog cancel.
     */
    private var request: PermissionRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adjustFontScale()
    }

    /**
     * isFontScaleDisable overrides everything and forces 1. Otherwise a passed fontScale replaces
     * the system one, and any value above 1.15 is capped. For example, a system scale of 1.3 with
     * density 2.0 gives fontScale 1.15 and scaledDensity 2.3.
     */
    fun adjustFontScale(isFontScaleDisable: Boolean = false, fontScale: Float = DEFAULT_FONT_SCALE) {
        val configuration = resources.configuration
        val metrics = resources.displayMetrics
        (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getMetrics(metrics)
        if (fontScale != DEFAULT_FONT_SCALE) {
            configuration.fontScale = fontScale
        }
        if (isFontScaleDisable) {
            configuration.fontScale = DEFAULT_FONT_SCALE
        } else {
            if (configuration.fontScale > LARGE_FONT_SCALE) {
                configuration.fontScale = LARGE_FONT_SCALE
            }
        }
        metrics.scaledDensity = configuration.fontScale * metrics.density
        configuration.densityDpi = metrics.densityDpi
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    fun getCurrentFontScale(): Float {
        return resources.configuration.fontScale
    }

    protected fun ensureStoragePermission(onDenyCallback: (() -> Unit)? = null, onGrantCallback: () -> Unit) {
        ensurePermission(
            code = PERMISSION_REQUEST_STORAGE,
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            explanationResId = R.string.receive_permission_explanation,
            showExplanationAfterDeny = true,
            onDenyCallback = onDenyCallback,
            onGrantCallback = onGrantCallback
        )
    }

    /**
     * Same as the overload above, with no deny callback.
     */
    protected fun ensureStoragePermission(onGrantCallback: () -> Unit) {
        ensurePermission(
            code = PERMISSION_REQUEST_STORAGE,
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            explanationResId = R.string.receive_permission_explanation,
            showExplanationAfterDeny = true,
            onDenyCallback = null,
            onGrantCallback = onGrantCallback
        )
    }

    protected fun ensureCameraPermission(onDenyCallback: (() -> Unit)? = null, onGrantCallback: () -> Unit) {
        ensurePermission(
            code = REQUEST_PERMISSION_CAMERA,
            permission = Manifest.permission.CAMERA,
            explanationResId = R.string.camera_permission_explanation,
            showExplanationAfterDeny = true,
            onDenyCallback = onDenyCallback,
            onGrantCallback = onGrantCallback
        )
    }

    /**
     * Same as the overload above, with no deny callback.
     */
    protected fun ensureCameraPermission(onGrantCallback: () -> Unit) {
        ensurePermission(
            code = REQUEST_PERMISSION_CAMERA,
            permission = Manifest.permission.CAMERA,
            explanationResId = R.string.camera_permission_explanation,
            showExplanationAfterDeny = true,
            onDenyCallback = null,
            onGrantCallback = onGrantCallback
        )
    }

    /**
     * Builds a request with no deny callback, so a denial ends silently.
     */
    protected fun ensurePermission(
        code: Int,
        permission: String,
        @StringRes explanationResId: Int,
        showExplanationAfterDeny: Boolean = true,
        onGrantCallback: () -> Unit
    ) {
        ensurePermission(
            PermissionRequest(
                code = code,
                permission = permission,
                explanationResId = explanationResId,
                showExplanationAfterDeny = showExplanationAfterDeny,
                onDenyCallback = null,
                onGrantCallback = onGrantCallback
            )
        )
    }

    protected fun ensurePermission(
        code: Int,
        permission: String,
        @StringRes explanationResId: Int,
        showExplanationAfterDeny: Boolean = true,
        onDenyCallback: (() -> Unit)? = null,
        onGrantCallback: () -> Unit
    ) {
        ensurePermission(
            PermissionRequest(
                code = code,
                permission = permission,
                explanationResId = explanationResId,
                showExplanationAfterDeny = showExplanationAfterDeny,
                onGrantCallback = onGrantCallback,
                onDenyCallback = onDenyCallback
            )
        )
    }

    protected fun ensurePermission(request: PermissionRequest) {
        // Checked before the permission itself, so even an already granted permission throws while
        // another request is pending.
        if (this.request != null) {
            throw UnsupportedOperationException("Cant request new permission until previous process was not finished: code=${this.request?.code}, permission=${this.request?.permission}")
        }

        if (PermissionUtils.hasPermission(this, request.permission)) {
            request.onGrantCallback.invoke()
        } else {
            this.request = request
            // When a rationale is due, the explanation dialog is shown before any system prompt.
            // Either way the request stays stored.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, request.permission)) {
                showAlertDialog(request, R.string.lbl_skip)
            } else {
                PermissionUtils.requestPermissions(this, request.code, request.permission)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other codes, or results that arrive when nothing is pending, go to the
        // superclass.
        this.request?.let {
            if (requestCode == it.code) {
                // Reads the current permission state instead of grantResults.
                if (PermissionUtils.hasPermission(this, it.permission)) {
                    this.request = null
                    it.onGrantCallback.invoke()
                } else {
                    // With showExplanationAfterDeny, the request stays pending and the dialog can
                    // ask again. Every helper here passes true.
                    if (it.showExplanationAfterDeny) {
                        showAlertDialog(it, R.string.back)
                    } else {
                        this.request = null
                        it.onDenyCallback?.invoke()
                    }
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } ?: run {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The positive button asks again and keeps the request pending. The negative button or
     * cancelling the dialog clears it and calls onDenyCallback.
     */
    private fun showAlertDialog(request: PermissionRequest, @StringRes negativeBtnResId: Int) {
        AlertDialog.Builder(this, R.style.DialogStyle)
            .setTitle(R.string.permission_title)
            .setMessage(request.explanationResId)
            .setNegativeButton(negativeBtnResId) { _, _ ->
                this.request = null
                request.onDenyCallback?.invoke()
            }
            .setPositiveButton(R.string.permission_grant) { _, _ ->
                PermissionUtils.requestPermissions(this, request.code, request.permission)
            }
            .setOnCancelListener {
                this.request = null
                request.onDenyCallback?.invoke()
            }
            .create()
            .show()
    }

    companion object {
        private const val DEFAULT_FONT_SCALE = 1f
        private const val LARGE_FONT_SCALE = 1.15f

        /**
         * Request codes that onRequestPermissionsResult matches against the pending request's
         * code.
         */
        const val REQUEST_PERMISSION_CAMERA = 222
        const val PERMISSION_REQUEST_STORAGE = 111
    }
}

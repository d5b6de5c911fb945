package com.veldevo.platincoins.fragments.base

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import butterknife.ButterKnife
import butterknife.Unbinder

import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity
import com.veldevo.platincoins.utils.PermissionUtils
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import dagger.android.support.AndroidSupportInjection

import timber.log.Timber

/**
 * Base fragment that routes views' lifecycle callbacks and provide basic methods.
 */
abstract class BaseFragment : Fragment() {

  private var unbinder: Unbinder? = null
  private var baseActivity: BaseActivity? = null

  /**
   * This is lazy so it is created on first use, and open so subclasses may replace it. It ends
   * subscriptions at the lifecycle event that matches the one they started in.
   */
  open val scopeProvider: AndroidLifecycleScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this)
  }

  /**
   * Subscriptions made with this scope always end at ON_DESTROY, whenever they were made.
   */
  protected val destroyEventScopeProvider: AndroidLifecycleScopeProvider by lazy {
    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
  }

  protected abstract fun getLayoutId(): Int

  override fun onAttach(context: Context) {
    // A failed injection is only logged, so fragments without an injector still attach. Injection
    // runs before super.onAttach.
    try {
      AndroidSupportInjection.inject(this)
    } catch (ex: Exception) {
      Timber.d(ex)
    }

    super.onAttach(context)

    // baseActivity stays null when the host is not a BaseActivity.
    baseActivity = if (context is BaseActivity) context else null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the view itself.
    return inflater.inflate(getLayoutId(), container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Views are bound before onPostViewCreated so subclasses can use them there.
    unbinder = ButterKnife.bind(this, view)
    onPostViewCreated(view, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()

    // Plain fragments hide the action bar. BaseFragmentToolbar shows it again after calling super.
    if (this !is BaseFragmentToolbar) {
      @Suppress("CAST_NEVER_SUCCEEDS")
      (activity as? AppCompatActivity)?.let {
        it.supportActionBar?.hide()
      }
    }

  }

  override fun onDestroyView() {
    // Unbinding releases view references while the fragment instance may outlive its view.
    unbinder?.unbind()
    super.onDestroyView()
  }

  protected abstract fun onPostViewCreated(view: View, savedInstanceState: Bundle?)

  /**
   * Toasting message
   * @param msg message to show
   */
  fun showToast(msg: String) {
    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show()
  }

  /**
   * Only when you have the storage permission you will get the [onGrantCallback] call back.
   *
   * @param onDenyCallback Callback fired when the permission is denied by users.
   * @param onGrantCallback Callback fired when storage access is granted.
   */
  protected fun ensureStoragePermission(onDenyCallback: (() -> Unit)? = null, onGrantCallback: () -> Unit) {
    ensurePermission(
        PERMISSION_REQUEST_STORAGE,
        WRITE_EXTERNAL_STORAGE,
        R.string.receive_permission_explanation,
        onDenyCallback = onDenyCallback,
        onGrantCallback = onGrantCallback
    )
  }

  /**
   * Just ensure to have Storage Permission or to ask for it, coming or not the callback
   *
   * @param onGrantCallback Callback fired when storage access is granted.
   */
  protected fun ensureStoragePermission(onGrantCallback: () -> Unit) {
    ensurePermission(
        PERMISSION_REQUEST_STORAGE,
        WRITE_EXTERNAL_STORAGE,
        R.string.receive_permission_explanation,
        onGrantCallback = onGrantCallback
    )
  }

  /**
   * Only when you have the camera permission you will get the [onGrantCallback] call back.
   * @param onDenyCallback Callback fired when the permission is denied by users.
   * @param onGrantCallback Callback fired when camera access is granted.
   */
  protected fun ensureCameraPermission(onDenyCallback: (() -> Unit)? = null, onGrantCallback: () -> Unit) {
    ensurePermission(
        REQUEST_PERMISSION_CAMERA,
        CAMERA,
        R.string.camera_permission_explanation,
        onDenyCallback = onDenyCallback,
        onGrantCallback = onGrantCallback
    )
  }

  /**
   * Just ensure to have Camera Permission or to ask for it, coming or not the callback
   *
   * @param onGrantCallback Callback fired when camera access is granted.
   */
  protected fun ensureCameraPermission(onGrantCallback: () -> Unit) {
    ensurePermission(
        REQUEST_PERMISSION_CAMERA,
        CAMERA,
        R.string.camera_permission_explanation,
        onGrantCallback = onGrantCallback
    )
  }

  protected fun ensurePermission(
    code: Int,
    permission: String,
    @StringRes explanationResId: Int,
    showExplanationAfterDeny: Boolean = true,
    onGrantCallback: () -> Unit
  ) {
    ensurePermission(
        PermissionRequest(code, permission, explanationResId, showExplanationAfterDeny, null,
            onGrantCallback))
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
        PermissionRequest(code, permission, explanationResId, showExplanationAfterDeny,
            onDenyCallback,
            onGrantCallback))
  }

  /** Last registered permission request */
  private var request: PermissionRequest? = null

  /**
   * Only one pending request is held. A new request made before a result arrives replaces the old
   * one, whose callbacks then never run.
   */
  private fun ensurePermission(request: PermissionRequest) {
    if (PermissionUtils.hasPermission(requireContext(), request.permission)) {
      // We've already had the permission. Then just execute onGranted callback
      request.onGrantCallback.invoke()
    } else {
      // Register the permission request, then execute the callback after users having taken actions
      this.request = request

      // The rationale dialog appears before the system prompt, and its skip button runs the deny
      // callback.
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
    val request = request
    // Results with another code, or with no pending request, go to super. The outcome is read from
    // the current permission state, not from grantResults.
    if (request != null && requestCode == request.code) {
      if (PermissionUtils.hasPermission(requireContext(), request.permission)) {
        this.request = null
        request.onGrantCallback.invoke()
      } else if (request.showExplanationAfterDeny) {
        showAlertDialog(request, R.string.back)
      } else {
        this.request = null
        request.onDenyCallback?.invoke()
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  /**
   * The negative button clears the pending request and runs the deny callback. The positive button
   * asks again and keeps the request pending.
   */
  private fun showAlertDialog(request: PermissionRequest, negativeBtnResId: Int) {
    AlertDialog.Builder(requireContext(), R.style.DialogStyle)
        .setTitle(R.string.permission_title)
        .setMessage(request.explanationResId)
        .setNegativeButton(negativeBtnResId) { _, _ ->
          this.request = null
          request.onDenyCallback?.invoke()
        }
        .setPositiveButton(R.string.permission_grant) { _, _ ->
          PermissionUtils.requestPermissions(this, request.code, request.permission)
        }
        .create()
        .show()
  }

  companion object {
    /**
     * These codes match results to the pending request. SplashFragment passes 111 directly, the
     * same value as the storage code.
     */
    private const val PERMISSION_REQUEST_STORAGE = 111
    private const val REQUEST_PERMISSION_CAMERA = 222
  }
}

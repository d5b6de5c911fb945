/*
 * Shared PIN-entry screen: a subclass supplies a BaseLoginViewModel, usually built with factory,
 * and the password view passes each finished PIN to it. The view model's four LiveData streams
 * then drive the progress dialog, the step message, the error snackbar and the success result.
 * Observers are attached in each onResume, and the snackbar they use is created in
 * onPostViewCreated, so that call must come first. On success, onSuccessResult by default reports
 * to the parent Callback, which is taken in onAttach and cleared in onDetach.
 */
package com.veldevo.platincoins.fragments.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyTextAndVisibility
import com.veldevo.platincoins.common.extension.castParent
import com.veldevo.platincoins.common.extension.skipWindowInsetsApplying
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.fragments.login.dialog.SetBiometricLoginDialogFragment
import com.veldevo.platincoins.utils.BiometricController
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.viewmodel.LoginViewModelFactory
import com.veldevo.platincoins.viewmodel.login.BaseLoginViewModel
import com.veldevo.platincoins.views.LoginKeyboardView
import com.veldevo.platincoins.views.PasswordView
import com.veldevo.platincoins.views.PasswordViewListener
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseLoginFragment() : BaseFragment() {

    private lateinit var snackbar: Snackbar

    protected val biometricController: BiometricController by lazy { BiometricController() }

    /**
     * Subscriptions made through this provider are disposed at ON_STOP, so work started in
     * onResume does not outlive the visible screen.
     */
    override val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)
    }

    private val rootTopView: ConstraintLayout by bindView(R.id.cl_root_share_profile)
    protected val plcLogoImageView: ImageView by bindView(R.id.iv_logo_share_profile)
    protected val shareProfileLabelTextView: TextView by bindView(R.id.tv_lbl_share_profile)

    private val passwordView: PasswordView by bindView(R.id.password)
    private val loginKeyboardView: LoginKeyboardView by bindView(R.id.login_keyboard)
    private val loginStepMessageTextView: TextView by bindView(R.id.tv_msg_step_login)

    protected val qrProfileImageView: ImageView by bindView(R.id.iv_qr_code_share_profile)

    /**
     * Lazy, and it reads passwordLength from resources, so first access must come after the
     * fragment is attached to a context.
     */
    protected val factory: LoginViewModelFactory by lazy { BaseLoginViewModel.factory(passwordLength) }

    /**
     * The PIN length comes from the pin_length integer resource and is passed to the view model
     * factory.
     */
    private val passwordLength: Int by lazy { resources.getInteger(R.integer.pin_length) }

    /**
     * Nullable because it is only set between onAttach and onDetach; calls go through ?. so
     * nothing is sent while detached.
     */
    protected var callback: Callback? = null

    abstract val viewModel: BaseLoginViewModel

    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun onAttach(context: Context) {
        super.onAttach(context)

        callback = castParent(context, Callback::class.java)
    }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created with empty text; each error later fills the text in through
        // applyTextAndVisibility on this same instance.
        snackbar = Snackbar.make(rootTopView, "", Snackbar.LENGTH_SHORT)
        snackbar.view.skipWindowInsetsApplying()

        passwordView.setLoginKeyboardView(loginKeyboardView)
        passwordView.setPasswordViewListener(object : PasswordViewListener {
            override fun onPasswordEntered(pin: String) {
                viewModel.onPasswordEntered(pin)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // The view's lifecycle owns these observers; the ones from an earlier resume are dropped
            val owner: LifecycleOwner = this@BaseLoginFragment.viewLifecycleOwner
            loginProgressLiveData.removeObservers(owner)
            loginStepLiveData.removeObservers(owner)
            successLoginLiveData.removeObservers(owner)
            errorLoginLiveData.removeObservers(owner)
            // Each value is a pair of a progress flag and an optional message resource; false
            // hides the dialog and true shows it.
            loginProgressLiveData.observe(owner) { (isProgress, msgResId) ->
                if (isProgress) showProgressDialog(msgResId) else hideProgressDialog()
            }
            // A new step closes any open progress dialog, shows the step's message and empties the
            // entered PIN, so the next step starts from zero digits.
            loginStepLiveData.observe(owner) { step ->
                hideProgressDialog()
                loginStepMessageTextView.text = getString(step.msgResId)

                passwordView.clearPassword()
            }
            successLoginLiveData.observe(owner) { password ->
                onSuccessResult(password)
            }
            // The PIN is cleared before the error is shown, so the user retypes it from the start.
            errorLoginLiveData.observe(owner) { error ->
                passwordView.clearPassword()
                snackbar.applyTextAndVisibility(error)
            }
        }
    }

    private fun showProgressDialog(@StringRes msgResId: Int?) {
        // A null resource id falls back to R.string.wait_dialog, so a progress event without a
        // message still shows a generic wait text.
        DialogUtil.openDialogProgressPercent(context, getString(msgResId ?: R.string.wait_dialog))
    }

    private fun hideProgressDialog() {
        DialogUtil.hideDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the bindView delegates so that the next view creation binds to the new views, not
        // the destroyed ones.
        KotterKnife.reset(this)
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the parent reference so the detached fragment no longer holds it.
        callback = null
    }

    /**
     * Open so a subclass can handle success itself; an override that skips super never notifies
     * callback.
     */
    open fun onSuccessResult(password: String) {
        callback?.onSuccessResult(password)
    }

    fun showSetBiometricLoginDialog() {
        val dialog = SetBiometricLoginDialogFragment()
        val tag = dialog.javaClass.simpleName

        // Skipped when state is already saved, since a commit then would throw, and when a dialog
        // with this tag is already shown, so repeated calls open only one.
        if (!childFragmentManager.isStateSaved && childFragmentManager.findFragmentByTag(tag) == null) {
            dialog.show(childFragmentManager, tag)
        }
    }

    interface Callback {
        /**
         * The parameter is nullable, although the base class passes a non-null password.
         */
        fun onSuccessResult(password: String?)
    }
}

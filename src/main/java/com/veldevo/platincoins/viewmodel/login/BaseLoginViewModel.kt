/*
 * Drives a PIN entry screen. onPasswordEntered shows a progress flag with a message that depends
 * on the current step, then runs the subclass's handlePassword. When that finishes, it hides
 * progress and publishes either the accepted password or the error text. Subclasses move
 * loginStepLiveData between steps, and subscriptions are disposed when this object's lifecycle
 * reaches ON_STOP.
 */
package com.veldevo.platincoins.viewmodel.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.R
import com.veldevo.platincoins.viewmodel.LoginViewModelFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single

abstract class BaseLoginViewModel(initialStep: Step, private val loginLength: Int) : SimpleViewModel.Message() {

    protected val scopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP) }

    /**
     * First is whether progress is shown; second is the string resource for its message, null
     * while hidden.
     */
    val loginProgressLiveData by lazy { MutableLiveData<Pair<Boolean, Int?>>() }
    /**
     * Set only when handlePassword emits true; a false emission just hides progress and leaves the
     * screen on whatever step the subclass chose.
     */
    val successLoginLiveData by lazy { MutableLiveData<String>() }
    val errorLoginLiveData by lazy { MutableLiveData<String>() }
    val loginStepLiveData by lazy { MutableLiveData(initialStep) }

    fun onPasswordEntered(password: String) {
        loginProgressLiveData.value = true to getProgressMsg()
        handlePassword(password)
            .`as`<SingleSubscribeProxy<Boolean>>(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { loginProgressLiveData.value = false to null; if (it) successLoginLiveData.value = password },
                { loginProgressLiveData.value = false to null; errorLoginLiveData.value = it.localizedMessage }
            )
    }

    private fun getProgressMsg(): Int {
        // For example, CONFIRMATION shows login_create_keys, while PASSWORD or a null value falls
        // through to wait_dialog.
        return when (loginStepLiveData.value) {
            Step.CONFIRMATION -> R.string.login_create_keys
            Step.AUTH -> R.string.login_decrypt_keys
            else -> R.string.wait_dialog
        }
    }

    abstract fun handlePassword(password: String): Single<Boolean>

    /**
     * msgResId is the prompt label shown for each step.
     */
    enum class Step(var msgResId: Int) {
        AUTH(R.string.lbl_enter_pin),
        PASSWORD(R.string.login_change_new_password),
        CONFIRMATION(R.string.login_change_new_repeat_password);
    }

    companion object {
        fun factory(pinLength: Int) = LoginViewModelFactory(pinLength)
    }
}

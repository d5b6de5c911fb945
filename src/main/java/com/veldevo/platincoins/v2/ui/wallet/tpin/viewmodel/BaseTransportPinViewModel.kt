/*
 * Holds the shared state of the transport PIN screens as LiveData that the UI observes, fed by PIN
 * input and by EventBus events. The view model registers on the default EventBus when built and
 * unregisters in onCleared, so events reach it only while it is alive. A WrongPassword event hides
 * the progress dialog and emits the error event. Each change to inputtedPin recomputes next button
 * availability through the subclass's isNextButtonAvailable.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevo.platincoins.events.WrongPassword
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseTransportPinViewModel : ViewModel(), IBaseTransportPinViewModel {

    companion object {
        /**
         * PINs shorter than this fail isPinValid: "123" (3 chars) fails, "1234" passes.
         */
        private const val MIN_PIN_LENGTH = 4
    }

    protected val isInputtedPinValid: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    protected val nextButtonAvailableLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    protected val isProgressPercentDialogActive: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    protected val successWalletLoginLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }
    protected val errorWalletLoginLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * The setter pushes isNextButtonAvailable to observers on every onPinChanged call; the initial
     * empty value skips the setter, so the button LiveData holds no value until the first change.
     */
    protected var inputtedPin: String = ""
        set(value) {
            field = value
            nextButtonAvailableLiveData.value = isNextButtonAvailable
        }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    override fun onPinChanged(pin: String) {
        inputtedPin = pin
    }

    override val nextButtonState: LiveData<Boolean>
        get() = nextButtonAvailableLiveData

    override val pinValidationState: LiveData<Boolean>
        get() = isInputtedPinValid

    override val progressPercentDialogState: LiveData<Boolean>
        get() = isProgressPercentDialogActive

    override val successWalletLoginEvent: LiveData<Unit>
        get() = successWalletLoginLiveData

    override val errorWalletLoginEvent: LiveData<Unit>
        get() = errorWalletLoginLiveData

    fun isPinValid(pin: String): Boolean {
        // Only the length is checked, so any characters count toward the minimum.
        return pin.length >= MIN_PIN_LENGTH
    }

    /**
     * MAIN delivery is needed because the LiveData value setter must run on the main thread; the
     * event argument itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWrongPasswordEvent(event: WrongPassword?) {
        isProgressPercentDialogActive.value = false
        errorWalletLoginLiveData.value = Unit
    }

}

/*
 * Base for the transport PIN screens: subclasses supply the PIN field, its input layout, the next
 * button, a view model and the step to the next screen, and onPostViewCreated connects them. Each
 * edit of the field goes to the view model's onPinChanged, and each button click goes to
 * onNextButtonClicked. The view model answers through observed states that toggle the field error,
 * the button's opacity and enabled state, and a progress dialog, and that call openNextScreen on a
 * successful wallet login. The observers are bound to viewLifecycleOwner, so they stop when the
 * fragment's view is destroyed.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.utils.DimensUtil
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.IBaseTransportPinViewModel

abstract class BaseTransportPinFragment : BaseFragment() {

    abstract fun getPinEditText(): EditText
    abstract fun getNextButton(): Button
    abstract fun getPinTextInputLayout(): TextInputLayout
    abstract fun getViewModel(): IBaseTransportPinViewModel

    abstract fun openNextScreen()

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        getPinEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty
            }

            // Passes the whole current text after each change; a null Editable arrives as the
            // string "null".
            override fun afterTextChanged(s: Editable?) {
                getViewModel().onPinChanged(s.toString())
            }
        })
        getNextButton().setOnClickListener {
            getViewModel().onNextButtonClicked()
        }

        getViewModel().apply {
            pinValidationState.observe(viewLifecycleOwner) {
                getPinTextInputLayout().isErrorEnabled = !it
                // The message is set only when the field has text, so an empty field gets the
                // error state without the too-short message.
                if (!it) {
                    val textMinLength = getPinEditText().text.isNotEmpty()
                    if (textMinLength) {
                        getPinTextInputLayout().error =
                            getString(R.string.login_transport_less_symbols_than_needed)
                    }
                }
            }

            nextButtonState.observe(viewLifecycleOwner) {
                // Both opacities come from dimension resources, so the enabled and disabled looks
                // are set in resources, not here.
                val alphaBtn =
                    if (it) R.dimen.system_bt_normal_opacity else R.dimen.system_bt_disable_opacity
                getNextButton().alpha = DimensUtil.getFloatFromResources(context, alphaBtn)
                getNextButton().isEnabled = it
            }

            progressPercentDialogState.observe(viewLifecycleOwner) {
                if (it) {
                    DialogUtil.openDialogProgressPercent(
                        context,
                        getString(R.string.login_encoding_private_key)
                    )
                } else {
                    DialogUtil.hideDialog()
                }
            }

            // The event's value is ignored; any emission moves on to the next screen.
            successWalletLoginEvent.observe(viewLifecycleOwner) {
                openNextScreen()
            }
        }
    }

    fun showToastMessage(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

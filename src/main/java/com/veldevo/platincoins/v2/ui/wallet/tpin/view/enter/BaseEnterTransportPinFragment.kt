/*
 * Shared base for the transport PIN entry screens: it supplies the entry layout and gives the
 * parent class the PIN input layout, PIN field and next button from that layout. Subclasses
 * provide a view model implementing IEnterTransportPinViewModel and the title text, which is
 * written into the title view after the parent's view setup runs.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.BaseTransportPinFragment
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter.IEnterTransportPinViewModel

abstract class BaseEnterTransportPinFragment : BaseTransportPinFragment() {

    private val layoutId: Int = R.layout.fragment_enter_transport_pin

    override fun getLayoutId(): Int = layoutId

    abstract override fun getViewModel(): IEnterTransportPinViewModel

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title_login_transport).text = getTitleText()
    }

    /**
     * Each getter calls findViewById again on every call and goes through requireView, which
     * throws IllegalStateException if there is no view, so these getters only work while the
     * fragment's view exists.
     */
    override fun getPinTextInputLayout(): TextInputLayout =
        requireView().findViewById(R.id.til_pin_enter_transport)

    override fun getPinEditText(): EditText = requireView().findViewById(R.id.et_pin_enter_transport)

    override fun getNextButton(): Button = requireView().findViewById(R.id.btn_next_enter_transport_pin)

    abstract fun getTitleText(): String
}

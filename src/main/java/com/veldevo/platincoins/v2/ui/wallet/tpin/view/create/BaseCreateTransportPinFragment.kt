/*
 * Shared logic for the two screens that create a transport PIN. It supplies the creation layout
 * and connects the fields to the view model that each subclass provides. Focus changes of the PIN
 * field and every text change of the confirmation field go to the view model. An error event from
 * the view model shows a toast. The overrides give BaseTransportPinFragment the PIN field, its
 * input layout, the next button and the view model.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.veldevo.platincoins.R
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.BaseTransportPinFragment
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.TransportPinInputFilter
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.IBaseTransportPinViewModel
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create.ICreateTransportPinViewModel

abstract class BaseCreateTransportPinFragment : BaseTransportPinFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_create_transport_pin

    /**
     * Super runs first, so the base setup is done before the listeners here are attached.
     */
    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.et_pin_create_transport).apply {
            // Only focus is forwarded for this field; the confirmation field below forwards its
            // text instead.
            setOnFocusChangeListener { _, hasFocus ->
                viewModel.onPinFocusChanged(hasFocus)
            }
            // Assigning filters replaces any filters set in the layout, so only this one applies.
            filters = arrayOf(TransportPinInputFilter())
        }

        requireView().findViewById<EditText>(R.id.et_confirm_pin_create_transport).apply {
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //ignore
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //ignore
                }

                // This runs after every edit, deletions included, so the view model always gets
                // the full current confirmation text.
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onConfirmationPinChanged(editable.toString())
                }
            })

            filters = arrayOf(TransportPinInputFilter())
        }

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add a second toast.
        viewModel.errorWalletLoginEvent.observe(viewLifecycleOwner) {
            showToastMessage(getString(R.string.password_not_matching))
        }
    }

    abstract val viewModel: ICreateTransportPinViewModel

    override fun getViewModel(): IBaseTransportPinViewModel = viewModel

    /**
     * These getters search the view on every call, and requireView throws if there is no view at
     * that moment.
     */
    override fun getPinTextInputLayout(): TextInputLayout = requireView().findViewById(R.id.til_pin_create_transport)

    override fun getPinEditText(): EditText = requireView().findViewById(R.id.et_pin_create_transport)

    override fun getNextButton(): Button  = requireView().findViewById(R.id.btn_next_create_transport_pin)

}

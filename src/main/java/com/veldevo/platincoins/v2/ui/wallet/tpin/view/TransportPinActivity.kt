/*
 * Hosts one transport PIN screen, chosen by the "typeResult" intent extra: creating a PIN for
 * export, creating one at app start, entering a PIN to decrypt, or entering one for partial
 * decryption. The chosen fragment replaces the contents of fl_fragment_container. The activity
 * shows no toolbar or swipe refresh and has no UI of its own to set up.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.create.CreateExportTransportPinFragment
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.create.CreateTransportPinFragment
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter.EnterComplexTransportPinFragment
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter.EnterSingleTransportPinFragment

class TransportPinActivity : BaseActivity() {

    companion object {
        const val TYPE_TRANSPORT_CREATE = 1
        const val TYPE_TRANSPORT_CREATE_START_APP = 2
        const val TYPE_TRANSPORT_DECRYPT = 3
        const val TYPE_TRANSPORT_PART_DECRYPT = 4
        const val RESULT_PART_DECRYPT_REJECTED = 1002
        const val RESULT_PART_DECRYPTED = 1003
    }

    private var typeResult = TYPE_TRANSPORT_CREATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport_pin)
        // Falls back to TYPE_TRANSPORT_CREATE when the extra is absent; a value outside 1 to 4
        // matches no branch and leaves the container empty.
        typeResult = intent.getIntExtra("typeResult", typeResult)
        when (typeResult) {
            TYPE_TRANSPORT_CREATE -> {
                openFragment(CreateExportTransportPinFragment())
            }
            TYPE_TRANSPORT_CREATE_START_APP -> {
                openFragment(CreateTransportPinFragment())
            }
            TYPE_TRANSPORT_DECRYPT -> {
                openFragment(EnterSingleTransportPinFragment())
            }
            TYPE_TRANSPORT_PART_DECRYPT -> {
                openFragment(EnterComplexTransportPinFragment())
            }
        }
    }

    /**
     * Uses replace, so a second call swaps out the current fragment instead of stacking it, and
     * the transaction is not added to the back stack.
     */
    private fun openFragment(fragment: Fragment) {
        getSupportFragmentManager().beginTransaction().replace(
            R.id.fl_fragment_container,
            fragment
        ).commit()
    }

    override fun initUI() {
        // empty
    }

    override fun useToolbar(): Boolean = false

    override fun useCustomToolbar(): Boolean = false

    override fun useSwipeRefresh(): Boolean = false

    /**
     * The inactivity logout timer applies only to the export-create flow; for example, typeResult
     * 3 (decrypt) returns false.
     */
    override fun timerLogOut(): Boolean {
        return typeResult == TYPE_TRANSPORT_CREATE
    }
}

/*
 * Acts as the view half of a presenter pair for the new-wallet screen. onPostViewCreated builds a
 * NewWalletPresenterImpl and wires the next button and the switch to it. The presenter calls back
 * through the NewWalletView methods to fill in the QR image, the address and the next-button
 * state. While the fragment is attached, BaseActivity2.adjustFontScale(true) sets the font scale,
 * and the saved scale is restored on detach. Back presses follow a double-press rule, and an app
 * lock navigates to the lock screen.
 */
package com.veldevo.platincoins.fragments.new_wallet

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.base.BaseActivity2
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingFull
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.DimensUtil

open class NewWalletFragment : BaseFragment(), NewWalletView, App.LockCallback {
    /**
     * Font scale read in onAttach; it stays 0 if the activity is not a BaseActivity2, and then
     * onDetach does nothing with it.
     */
    private var previousFontScale: Float = 0f
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as? BaseActivity2)?.let { baseActivity ->
            previousFontScale = baseActivity.getCurrentFontScale()
            // The current scale is saved before this call, so onDetach can put the earlier value
            // back.
            baseActivity.adjustFontScale(true)
        }
    }

    /**
     * Null until onPostViewCreated runs, so every call goes through a safe call; it is protected
     * so that subclasses can reach it.
     */
    protected var newWalletPresenter: NewWalletPresenter? = null

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        newWalletPresenter = NewWalletPresenterImpl(this)

        requireView().findViewById<ConstraintLayout>(R.id.root).applyInsetsToPaddingFull()

        val image: ImageView = requireView().findViewById(R.id.new_plc_qrcode_image)
        // Cleared so that no earlier QR bitmap shows before the presenter delivers a new one
        // through QRBitmap.
        image.setImageBitmap(null)
        newWalletPresenter?.onInitView()
        // The presenter is asked to show an address only when CredentialHolder already holds a hex
        // private key.
        CredentialHolder.getInstance().hexPrivateKey?.let {
            newWalletPresenter?.onShowAddress(it)
        }
        requireView().findViewById<Button>(R.id.bt_next).text = getString(R.string.lbl_next)
        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.new_plc_wallet_title)

        // Passes along the switch's checked state at the moment of the tap.
        requireView().findViewById<Button>(R.id.bt_next).setOnClickListener { newWalletPresenter?.onNextBtnClicked(
            requireView().findViewById<Switch>(R.id.switch_compat).isChecked)
        }

        requireView().findViewById<Switch>(R.id.switch_compat).setOnCheckedChangeListener { buttonView, isChecked -> newWalletPresenter?.onSwitch(isChecked) }

        // Pushes the switch's starting state once, since the listener above fires only on later
        // changes, so the presenter can set the next button before any toggle.
        newWalletPresenter?.onSwitch(requireView().findViewById<Switch>(R.id.switch_compat).isChecked)

        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed, and subclass overrides of backPressAction take effect through it.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressAction()
            }
        })

    }

    override fun onDetach() {
        // Restores the font scale saved in onAttach, leaving the first argument at its default
        (activity as? BaseActivity2)?.let { baseActivity ->
            baseActivity.adjustFontScale(fontScale = previousFontScale)
        }
        super.onDetach()
    }

    private var doubleBackPressed: Boolean = false

    /**
     * The first press shows the toast and arms doubleBackPressed for 2000 ms, and a second press
     * inside that window calls onBackPressed. For example, presses at 0 ms and 1500 ms leave the
     * screen, while presses at 0 ms and 2500 ms only arm the flag again.
     */
    open fun backPressAction() {
        val str: String = this.getString(R.string.login_toast_onback_pressed_transport_create_start_app)
        this.showToast(str)
        if (this.doubleBackPressed) {
            onBackPressed()
        } else {
            this.doubleBackPressed = true
            Handler().postDelayed({
                doubleBackPressed = false
            }, 2000)
        }
    }

    /**
     * The presenter's clearKeyAndDeleteFile runs first, and navigating up happens only after that
     * call returns.
     */
    private fun onBackPressed() {
        newWalletPresenter?.clearKeyAndDeleteFile()
        findNavController().navigateUp()

    }

    override fun onAppLock() {
        findNavController().navigate(NewWalletFragmentDirections.toLockScreen())
    }

    override fun onKeyCopied() {
        Toast.makeText(context, getString(R.string.system_key_copied), Toast.LENGTH_SHORT).show()
    }

    override fun QRBitmap(bitmap: Bitmap) {
        val image: ImageView = requireView().findViewById(R.id.new_plc_qrcode_image)
        image.setImageBitmap(bitmap)
    }

    /**
     * The activity is finished before navigation to the home activity is requested.
     */
    override fun onStartHomeScreen() {
        activity?.finish()
        findNavController().navigate(NewWalletFragmentDirections.toHomeActivity())
    }

    override fun onShowAddress(address: String) {
        val addressTV: TextView = requireView().findViewById(R.id.new_plc_address)
        addressTV.text = address
    }

    /**
     * Opacity comes from the disabled or normal dimen resource, and isEnabled follows state, so a
     * dimmed button also ignores taps.
     */
    override fun stateBtContinue(state: Boolean)
    {
        if (!state)
            requireView().findViewById<Button>(R.id.bt_next).alpha = DimensUtil.getFloatFromResources(context,R.dimen.system_bt_disable_opacity)
        else
            requireView().findViewById<Button>(R.id.bt_next).alpha = DimensUtil.getFloatFromResources(context,R.dimen.system_bt_normal_opacity)

        requireView().findViewById<Button>(R.id.bt_next).isEnabled = state
    }

    override fun setWalletAddress(walletAddress: String?) {
        requireView().findViewById<TextView>(R.id.tv_wallet_address_new_wallet).setText(walletAddress)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_wallet
    }

}

/*
 * Receive screen: typed amounts stream into the view model's amountSubject, while the wallet
 * address and QR bitmap are loaded on the io scheduler and shown on the main thread. The amount
 * stream lives until destroy, and the address and QR subscriptions are made again on every
 * onStart.
 */
package com.veldevo.platincoins.fragments.receive

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding3.widget.textChanges
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.utils.DecimalDigitsInputFilter
import com.veldevo.platincoins.viewmodel.ReceiveViewModel
import com.uber.autodispose.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Shows the wallet address and a QR code of the address with the entered amount.
 */
class ReceiveFragment : BaseFragmentToolbar() {

    override fun getLayoutId(): Int = R.layout.fragment_receive

    private val viewModel: ReceiveViewModel by viewModels { ReceiveViewModel.factory() }

    private val rootView: View by bindView(R.id.root_view)
    private val addressView: TextView by bindView(R.id.wallet_address)
    private val amountView: EditText by bindView(R.id.amount)
    private val qrView: ImageView by bindView(R.id.qr)

    /**
     * skipInitialValue passes only edits. throttleLatest sends the first change at once and then
     * the latest one in each 500 ms window, so typing "1,5" quickly can yield "1" and then "1.5".
     * After the comma swap, distinctUntilChanged drops "1.5" when it follows "1,5", because both
     * map to the same text.
     */
    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView.applyInsetsToPaddingExceptTop()

        amountView.filters = arrayOf(DecimalDigitsInputFilter())

        // The QR code carries the amount with a dot as the decimal separator
        amountView.textChanges()
            .skipInitialValue()
            .throttleLatest(500, TimeUnit.MILLISECONDS)
            .map { it.toString().replace(",", ".") }
            .distinctUntilChanged()
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(viewModel.amountSubject)
    }

    override fun onStart() {
        super.onStart()

        // Errors are only logged, so the view keeps its previous address or image.
        viewModel.walletAddress
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { addressView.text = it },
                { Timber.d(it, "OnError wallet address") })

        viewModel.qrCodeBitmap
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { qrView.setImageBitmap(it) },
                { Timber.d(it, "OnError QR code bitmap") })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the bindView lookups so that a recreated view is bound afresh.
        KotterKnife.reset(this)
    }
}

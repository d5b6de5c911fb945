/*
 * Turns the wallet address and an optional requested amount into a QR code bitmap that the receive
 * screen can show.
 */
package com.veldevo.platincoins.viewmodel

import android.graphics.Bitmap

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.utils.BitmapUtil

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class ReceiveViewModel(val repository: WalletRepository) : SimpleViewModel() {
    companion object {
        private const val QR_BITMAP_SIZE_IN_PX = 500

        fun factory() = ReceiveViewModelFactory()
    }

    /**
     * Starts with an empty amount, so a QR code appears as soon as the first address arrives,
     * before the user types anything.
     */
    val amountSubject = BehaviorSubject.createDefault("")!!

    val walletAddress = repository.walletAddressFlowable

    /**
     * combineLatest emits again whenever the address or the amount changes. LATEST keeps only the
     * newest amount when the consumer falls behind.
     */
    val qrCodeBitmap: Flowable<Bitmap> = Flowable.combineLatest(
        walletAddress,
        amountSubject.toFlowable(BackpressureStrategy.LATEST),
        BiFunction<String, String, String> { address, amount ->
            WalletIdentifier.createWalletIdentifier(address, null, amount, null)
        }).map { identifier: String ->
        Timber.d("Create QR code bitmap, wallet identifier: %s", identifier)
        // Each change renders a new 500 by 500 pixel bitmap with no margin.
        BitmapUtil.QR.generateBitmap(identifier, QR_BITMAP_SIZE_IN_PX, QR_BITMAP_SIZE_IN_PX, BitmapUtil.QR.MARGIN_NONE)
    }
}

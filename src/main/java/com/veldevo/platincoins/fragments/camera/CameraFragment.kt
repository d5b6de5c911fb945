/*
 * Scans QR codes with the camera and sends the user to a screen chosen by the kind of code the
 * view model recognizes. qrListener pushes each decoded text into the view model, and scanQr zips
 * the view model's recognized stream with its qr stream to get pairs of text and type flag. The
 * subscription runs on the io scheduler and is handled on the main thread. onResume asks for
 * camera permission and starts scanning; onPause stops the camera and drops the subscription. Both
 * the view model and the analytics event rely on the FLAG and FROM arguments that create puts in
 * place.
 */
package com.veldevo.platincoins.fragments.camera

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.camera.CameraActivity
import com.veldevo.platincoins.common.analytic.Analytics
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyTextAndVisibility
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.common.extension.navigateBackWithResult
import com.veldevo.platincoins.common.extension.navigateBackWithResultToDestId
import com.veldevo.platincoins.common.extension.navigateForResult
import com.veldevo.platincoins.common.extension.wasResultRequested
import com.veldevo.platincoins.common.extension.withArgs
import com.veldevo.platincoins.common.extension.withInsets
import com.veldevo.platincoins.common.extension.createPairBackward
import com.veldevo.platincoins.fragments.base.BaseFragment
import com.veldevo.platincoins.fragments.transactions.TransactionsFragment
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.unit.MintingUnitEventData
import com.veldevo.platincoins.viewmodel.CameraViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.dm7.barcodescanner.zxing.ZXingScannerView
import timber.log.Timber

class CameraFragment : BaseFragment(), App.LockCallback {

    /**
     * Lazily builds the view model from the fragment arguments and throws if either is absent. The
     * flag is read as a boxed Integer, so a missing key gives null and reaches the throw rather
     * than a default of 0.
     */
    private val viewModel: CameraViewModel by viewModels {
        val flag = arguments?.extractArg(ARG_FLAG, Int::class.javaObjectType)
            ?: throw IllegalStateException("Cannot read value for '$ARG_FLAG' if no extras have been set")
        val from = arguments?.extractArg(ARG_FROM, String::class.java)
            ?: throw IllegalStateException("Cannot read value for '$ARG_FROM' if no extras have been set")
        CameraViewModel.factory(flag, from)
    }

    /**
     * Feeds every decoded result into the view model; a null result text is sent as an empty
     * string, so it still produces an emission instead of being skipped.
     */
    private val qrListener = ZXingScannerView.ResultHandler {
        viewModel.qrSubscriber.onNext(it?.text ?: "")
    }

    private val rootView by bindView<View>(R.id.parent_view)
    private val scannerView by bindView<ZXingScannerView>(R.id.scanner)

    /**
     * Guards onResume so the permission request and scanQr run once per grant; scanQr clears it
     * again, so a later resume subscribes anew after onPause has disposed the old subscription.
     */
    private var wasPermissionAsked: Boolean = false
    private var isLocked = false
    /**
     * Held so a new scan or onPause can dispose the previous zip before another one starts.
     */
    private var scanDisposable: Disposable? = null
    private lateinit var snackbar: Snackbar


    override fun getLayoutId(): Int =
        R.layout.fragment_camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = arguments?.extractArg(ARG_FROM, String::class.java)
            ?: throw IllegalStateException("Cannot read value for '$ARG_FROM' if no extras have been set")
        Analytics.Event.CAMERA.track("action_type" to from)
    }

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built once the view exists, because rootView is only bound then; errorScanQr depends on
        // it being initialized.
        snackbar = Snackbar.make(rootView, R.string.camera_failScan, Snackbar.LENGTH_SHORT)
            .withInsets()
    }

    override fun onAppLock() {
        isLocked = true
    }

    override fun onAppUnlock() {
        isLocked = false
    }

    override fun onResume() {
        super.onResume()
        // If permission is refused, the flag stays true and the first callback leaves the screen,
        // so a later resume does not ask again.
        if (!wasPermissionAsked) {
            wasPermissionAsked = true
            ensureCameraPermission({ returnToPreviousScreen() }, { scanQr() })
        }
        // The handler is set on every resume because onPause clears it.
        scannerView.setResultHandler(qrListener)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
        scanDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cached view bindings, so rootView and scannerView are looked up in the next
        // view rather than held from a destroyed one.
        KotterKnife.reset(this)
    }


    private fun scanQr() {
        // Reset so the next onResume asks for permission and resubscribes after onPause has
        // disposed this subscription.
        wasPermissionAsked = false
        scanDisposable?.dispose()
        // zip pairs the nth recognition result with the nth scanned text. The pair's first element
        // is used as the text and the second as the type flag. AutoDispose also ends the
        // subscription with the fragment's scope.
        scanDisposable = Flowable.zip(viewModel.recognized, viewModel.qr, createPairBackward())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                Timber.d("Text from qr: %s, recognized type: %s", it.first, it.second)

                val recognizedText = it.first
                val type = it.second

                // Simple and explorer wallet codes share the send path; an unmatched type shows
                // the failure message and resumes scanning.
                when (type) {
                    CameraViewModel.FLAG_WALLET_SIMPLE,
                    CameraViewModel.FLAG_WALLET_EXPLORER -> onSendQrScanned(recognizedText)
                    FLAG_VENDING -> onVendingQrScanned(recognizedText)
                    FLAG_IMPORT_WALLET -> returnToImportWalletScreen(recognizedText)
                    FLAG_SECURE_BOX -> goToSecureBoxScreen(recognizedText)
                    FLAG_PLATIN_HERO_DONATION -> goToPlatinHeroDonationScreen(recognizedText)
                    FLAG_PLATIN_DEAL_DONATION -> goToPlatinDealDonationScreen(recognizedText)
                    FLAG_MINTING_UNIT -> goToMintingUnitActionScreen(recognizedText)
                    FLAG_OLD_MINTING_UNIT -> goToOldMintingUnitActionScreen(recognizedText)
                    FLAG_SMART_CONTRACT_PAYMENT -> goToSmartContractPaymentScreen(recognizedText)
                    else -> errorScanQr()
                }
            }, {
                // Any error in either stream ends this subscription, so after the message no more
                // pairs arrive until scanQr runs again.
                Timber.d(it, "Error handling QR")
                errorScanQr()
            })
    }

    /**
     * After delivering a result the scanner stops reporting codes, so the listener is registered
     * again here to let the user try another code.
     */
    private fun errorScanQr() {
        snackbar.applyTextAndVisibility(R.string.camera_failScan)
        scannerView.resumeCameraPreview(qrListener)
    }

    private fun onSendQrScanned(qr: String) {
        // When the opener asked for a result, the raw text goes back under RESULT. Otherwise the
        // send screen is opened, expecting a result under the send request code.
        if (wasResultRequested()) {
            navigateBackWithResult(RESULT to qr)
        } else {
            findNavController().navigateForResult(TransactionsFragment.REQUEST_CODE_SEND,
                CameraFragmentDirections.toSend(qr))
        }
    }

    private fun onVendingQrScanned(qr: String) {
        val walletIdentifier = WalletIdentifier(qr)
        findNavController().navigate(CameraFragmentDirections.toVending(walletIdentifier.address!!))

    }

    private fun returnToImportWalletScreen(recognizedText: String) {
        val args: Array<Pair<String, Any?>> = arrayOf("private key encrypted" to recognizedText)
        // Sends the scanned text back to importWalletFragment under the key "private key
        // encrypted".
        navigateBackWithResultToDestId(args, R.id.importWalletFragment, false)
    }

    private fun goToSecureBoxScreen(recognizedText: String) {
        findNavController().navigate(CameraFragmentDirections.toSecureBox(recognizedText))
    }

    private fun goToPlatinHeroDonationScreen(recognizedText: String) {
        val walletIdentifier = WalletIdentifier(recognizedText)
        findNavController().navigate(CameraFragmentDirections.toPlatinHeroDonationScreen(
            walletIdentifier.platinHeroTxId ?: ""))
    }

    private fun goToPlatinDealDonationScreen(recognizedText: String) {
        val walletIdentifier = WalletIdentifier(recognizedText)
        findNavController().navigate(CameraFragmentDirections.toPlatinDealDonationScreen(
            walletIdentifier.platinDealOrderId ?: "",
            walletIdentifier.donationRegion))
    }

    private fun goToSmartContractPaymentScreen(recognizedText: String) {
        val walletIdentifier = WalletIdentifier(recognizedText)
        findNavController().navigate(CameraFragmentDirections.toSmartContractPaymentScreen(
            walletIdentifier.smartContractPaymentId))
    }

    private fun goToMintingUnitActionScreen(recognizedText: String) {
        val eventData = WalletIdentifier(recognizedText).mintingUnitEventData
        // A code with no event data, or an action other than activate or deactivate, counts as a
        // failed scan.
        when (eventData?.action) {
            MintingUnitEventData.Action.ACTIVATE -> findNavController()
                .navigate(CameraFragmentDirections.toMintingUnitActivation(eventData.orderId))
            MintingUnitEventData.Action.DEACTIVATE -> findNavController()
                .navigate(CameraFragmentDirections.toMintingUnitDeactivation(eventData.orderId))
            else -> errorScanQr()
        }
    }

    private fun goToOldMintingUnitActionScreen(recognizedText: String) {
        val eventData = WalletIdentifier(recognizedText).mintingUnitEventData
        // Same split as goToMintingUnitActionScreen, but it leads to the old minting unit screens.
        when (eventData?.action) {
            MintingUnitEventData.Action.ACTIVATE -> findNavController()
                .navigate(CameraFragmentDirections.toOldMintingUnitActivation(eventData.orderId))
            MintingUnitEventData.Action.DEACTIVATE -> findNavController()
                .navigate(CameraFragmentDirections.toOldMintingUnitDeactivation(eventData.orderId))
            else -> errorScanQr()
        }
    }

    private fun returnToPreviousScreen() {
        // When the camera has its own activity, finishing that activity leaves the camera; inside
        // a nav graph it pops back instead.
        when {
            activity is CameraActivity -> activity?.finish()
            else -> findNavController().navigateUp()
        }
    }


    companion object {
        const val ARG_FROM = "FROM"
        const val RESULT = "QR_RESULT"
        const val ARG_FLAG = "FLAG"
        val TAG: String = CameraFragment::class.java.simpleName

        /**
         * Bitwise OR of three view model flags, giving one mask that covers simple wallet,
         * explorer wallet and hero donation codes.
         */
        val FLAG_SEND = CameraViewModel.FLAG_WALLET_SIMPLE or
                CameraViewModel.FLAG_WALLET_EXPLORER or
                CameraViewModel.FLAG_PLATIN_HERO_DONATION
        val FLAG_VENDING = CameraViewModel.FLAG_VENDING
        @JvmField
        val FLAG_IMPORT_WALLET = CameraViewModel.FLAG_IMPORT_WALLET
        val FLAG_SECURE_BOX = CameraViewModel.FLAG_SECURE_BOX
        val FLAG_PLATIN_HERO_DONATION = CameraViewModel.FLAG_PLATIN_HERO_DONATION
        val FLAG_MINTING_UNIT = CameraViewModel.FLAG_MINTING_UNIT
        val FLAG_OLD_MINTING_UNIT = CameraViewModel.FLAG_OLD_MINTING_UNIT
        val FLAG_PLATIN_DEAL_DONATION = CameraViewModel.FLAG_PLATIN_DEAL_DONATION
        val FLAG_SMART_CONTRACT_PAYMENT = CameraViewModel.FLAG_SMART_CONTRACT_PAYMENT


        /**
         * Sets both arguments that the view model factory and onCreate read. A fragment built
         * without them throws when those values are first needed.
         */
        fun create(flag: Int, from: String): CameraFragment {
            return CameraFragment().withArgs(
                ARG_FLAG to flag,
                ARG_FROM to from
            )
        }
    }
}

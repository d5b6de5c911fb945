/*
 * Turns a scanned QR code into a connection to a secure box. The code is parsed, the box is found
 * by MAC address, box id and device key, and its activation status decides the result. An
 * activated box yields a SecureBoxConnection, while a pending or rejected status fails the request
 * with its own exception. When no activation exists, the data needed to start one is pushed
 * through the activation stream and the request stays open. Because a publish processor does not
 * replay, observers of the activation stream must subscribe before calling findSecureBox.
 */
package com.veldevo.platincoins.viewmodel.securebox

import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.data.repository.SecureBoxRepository
import com.veldevo.platincoins.model.exception.securebox.ActivationPendingException
import com.veldevo.platincoins.model.exception.securebox.ActivationRejectedException
import com.veldevo.platincoins.model.exception.securebox.IncorrectQrCodeException
import com.veldevo.platincoins.model.securebox.Activation
import com.veldevo.platincoins.model.securebox.ActivationData
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import com.veldevo.platincoins.utils.SecureBoxHelper
import com.veldevo.platincoins.viewmodel.FindSecureBoxViewModelFactory
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

class FindSecureBoxViewModel internal constructor(
        private val qrCode: String,
        private val secureBoxRepository: SecureBoxRepository
) : SimpleViewModel() {

    companion object {

        @JvmStatic
        fun factory(qrCode: String) = FindSecureBoxViewModelFactory(qrCode)
    }

    /**
     * This emits only to current subscribers, so values pushed before a subscription are lost.
     */
    private val secureBoxActivationProcessor = PublishProcessor.create<ActivationData>()
    /**
     * Calling hide() exposes a read-only Flowable, so outside code cannot push activation data.
     */
    val activation: Flowable<ActivationData> = secureBoxActivationProcessor.hide()

    fun findSecureBox(): Flowable<SecureBoxConnection> {
        return statusHandler.wrapSingleRequest {
            // Parsing inside fromCallable delays the work until subscription, and it turns a bad
            // QR code into an error on the stream instead of a throw at call time.
            Single.fromCallable {
                Timber.d("findSecureBox, qrCode: $qrCode")
                SecureBoxHelper.extractDataFromQR(qrCode) ?: throw IncorrectQrCodeException()
            }.flatMap { qrData ->
                Timber.d("findSecureBox, qrData: $qrData")
                secureBoxRepository
                        .findSecureBox(qrData.macAddress,
                                qrData.boxId,
                                qrData.devicePublicKey)
                        .flatMap { connectionEvent ->
                            Timber.d("findSecureBox, connectionEvent: $connectionEvent")
                            // The lookup uses the serial reported by the connection event, not
                            // data from the QR code.
                            secureBoxRepository
                                    .getActivationStatus(connectionEvent.serial)
                                    .flatMap {
                                        Timber.d("findSecureBox, activation: $it")
                                        when (it) {
                                            Activation.ACTIVATION_ACTIVATED -> {
                                                Single.just(SecureBoxConnection(
                                                        connectionEvent.serial,
                                                        qrData.macAddress,
                                                        connectionEvent.ipAddress,
                                                        qrData.devicePublicKey,
                                                        qrData.rsaPublicKey,
                                                        qrData.boxId,
                                                        connectionEvent.protocol,
                                                        connectionEvent.port))
                                            }
                                            // Exceptions thrown inside the flatMap mapper reach
                                            // the subscriber as onError.
                                            Activation.ACTIVATION_PENDING -> {
                                                throw ActivationPendingException()
                                            }
                                            Activation.ACTIVATION_REJECTED -> {
                                                throw ActivationRejectedException()
                                            }
                                            Activation.ACTIVATION_NOT_FOUND -> {
                                                secureBoxActivationProcessor.onNext(ActivationData(
                                                        connectionEvent.serial,
                                                        qrData.devicePublicKey,
                                                        qrData.macAddress))
                                                // This never emits or completes, so the request
                                                // stays pending after the activation data is sent,
                                                // and the caller has to act on the activation stream
                                                // instead.
                                                Single.never()
                                            }
                                            else -> {
                                                // Any other status value fails with a plain
                                                // Exception.
                                                throw Exception()
                                            }
                                        }
                                    }
                        }

            }

        }
    }
}

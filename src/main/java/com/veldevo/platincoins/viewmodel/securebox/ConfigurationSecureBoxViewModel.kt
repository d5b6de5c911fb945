/*
 * Reads a secure box's settings over the given connection and exposes progress and read errors. It
 * checks whether the wallet on the box matches this app's wallet address and whether the node IP
 * is a valid IP address, and sends the node IP back to the box. The box wallet and node IP reach
 * the validation streams only after configuration has been subscribed and has succeeded.
 * progressProcessor is shared by the read and the write, so progress follows whichever request is
 * running.
 */
package com.veldevo.platincoins.viewmodel.securebox

import android.util.Patterns

import androidx.lifecycle.ViewModel

import com.veldevo.platincoins.data.repository.SecureBoxRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.model.securebox.SecureBox
import com.veldevo.platincoins.model.securebox.SecureBoxConnection
import com.veldevo.platincoins.model.securebox.SetConfigStatus
import com.veldevo.platincoins.viewmodel.ConfigurationSecureBoxViewModelFactory

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.BehaviorSubject

/**
 * Reads the configuration of a found secure box and writes this wallet and the node IP to it.
 */
class ConfigurationSecureBoxViewModel(
    private val repository: SecureBoxRepository,
    private val connection: SecureBoxConnection,
    private val walletRepository: WalletRepository
) : ViewModel() {

    /**
     * Returns a factory bound to the given connection, for use with a view model provider.
     */
    companion object {
        fun factory(connection: SecureBoxConnection) = ConfigurationSecureBoxViewModelFactory(connection)
    }

    /**
     * NONE means there is nothing to judge yet: either no box wallet has been read, or the node IP
     * is blank.
     */
    enum class Validation { NONE, VALID, INVALID }

    /**
     * The node IP typed by the user (or read from the box).
     */
    val nodeIpSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Both start at false, so progress and error emit false to a subscriber before any request.
     */
    private val progressProcessor = BehaviorProcessor.createDefault(false)
    private val errorProcessor = BehaviorProcessor.createDefault(false)
    /**
     * Has no initial value, so walletValidation stays at NONE until the configuration read
     * succeeds.
     */
    private val boxWalletProcessor = BehaviorProcessor.create<String>()

    val progress: Flowable<Boolean> = progressProcessor.onBackpressureLatest()

    /**
     * True when the configuration could not be read.
     */
    val error: Flowable<Boolean> = errorProcessor.onBackpressureLatest()

    /**
     * A cold Single, so each subscription sends a new read request. Progress goes true on
     * subscribe and back to false in doFinally, after success, failure or disposal. A failure also
     * raises error and still reaches the subscriber. The result keeps the box's wallet and node IP
     * and adds the connection's IP address and serial number.
     */
    val configuration: Single<SecureBox> = repository.getConfig(connection.url, connection.boxId)
        .doOnSubscribe { progressProcessor.onNext(true) }
        .doOnError { errorProcessor.onNext(true) }
        .map { SecureBox(it.wallet, it.nodeIp, connection.ipAddress, connection.serialNumber) }
        .doOnSuccess {
            // Feeds the values read from the box into walletValidation and nodeIpSubject, so
            // nodeIpValidation judges the box's node IP until a new value is pushed.
            boxWalletProcessor.onNext(it.walletAddress)
            nodeIpSubject.onNext(it.nodeIp)
        }
        .doFinally { progressProcessor.onNext(false) }

    /**
     * VALID when the box holds this app's wallet.
     */
    val walletValidation: Flowable<Validation> = Flowable.combineLatest(
        boxWalletProcessor.onBackpressureLatest(),
        walletRepository.walletAddressFlowable,
        BiFunction<String, String, Validation> { boxWallet, wallet ->
            if (boxWallet == wallet) Validation.VALID else Validation.INVALID
        })
        .startWith(Validation.NONE)

    val nodeIpValidation: Flowable<Validation> = nodeIpSubject.toFlowable(BackpressureStrategy.LATEST)
        .map { nodeIp ->
            when {
                nodeIp.isBlank() -> Validation.NONE
                Patterns.IP_ADDRESS.matcher(nodeIp).matches() -> Validation.VALID
                else -> Validation.INVALID
            }
        }

    /**
     * Writes this wallet and the node IP to the box; an empty node IP is not sent.
     */
    fun setConfiguration(): Single<SetConfigStatus> {
        // value is null until something has been pushed; orEmpty maps that to empty, so the blank
        // check returns STATUS_EMPTY_NODE_IP without contacting the box.
        val nodeIp = nodeIpSubject.value.orEmpty()
        if (nodeIp.isBlank()) {
            return Single.just(SetConfigStatus.STATUS_EMPTY_NODE_IP)
        }
        // Uses the read's URL and box id plus the connection's RSA public key, and shares
        // progressProcessor with the read.
        return repository.setConfig(connection.url, connection.boxId, nodeIp, connection.rsaPublicKey)
            .doOnSubscribe { progressProcessor.onNext(true) }
            .doFinally { progressProcessor.onNext(false) }
    }
}

/*
 * Validates and submits a transfer from the send screen. The UI pushes recipient address, amount,
 * commission and fee payer into four BehaviorSubjects. Combined Flowables derive one validation
 * status per field, plus an enabled flag that also requires no request to be in progress. A
 * recipient equal to BuildUtils.DEPOT_KEY marks a depot transaction, which relaxes the amount and
 * commission checks. send() reads the latest value of each subject, builds HashParams and hands
 * them to SendRepository.
 */
package com.veldevo.platincoins.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.StringRes
import by.pelsarix.statushandler.Status
import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.R
import com.veldevo.platincoins.data.repository.SendRepository
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.FeeMode
import com.veldevo.platincoins.model.Commission
import com.veldevo.platincoins.model.Wallet
import com.veldevo.platincoins.model.net.HashParams
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.utils.BuildUtils
import com.veldevo.platincoins.utils.VerificationUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject

class SendViewModel(private val sendRepository: SendRepository, private val walletRepository: WalletRepository) : SimpleViewModel() {

    /**
     * UI input sinks; each replays its latest value, so later subscribers and send() see the
     * current field contents.
     */
    val recipientAddressSubject = BehaviorSubject.create<String>()
    val amountSubject = BehaviorSubject.create<String>()
    val commissionPayerSubject = BehaviorSubject.createDefault(FeeMode.OUR)
    /**
     * Commission starts as the string form of COMMISSION_MIN_VALUE, so commission validation emits
     * before the user edits the field.
     */
    val commissionSubject = BehaviorSubject.createDefault(COMMISSION_MIN_VALUE.toString())
    val wallet: Flowable<Wallet>

    val recipientAddress: Observable<String>
    val amount: Observable<String>
    val commission: Observable<String>
    val depotTransaction: Observable<Boolean>
    val recipientAddressValidation: Flowable<Boolean>
    val amountValidation: Flowable<AmountValidationStatus>
    val commissionValidation: Flowable<CommissionValidationStatus>
    val isSendViewEnabled: Flowable<Boolean>

    init {
        wallet = walletRepository.wallet
        // hide() exposes the subjects as read-only Observables, so only holders of the subjects
        // can push values.
        recipientAddress = recipientAddressSubject.hide()
        amount = amountSubject.hide()
        commission = commissionSubject.hide()
        // distinctUntilChanged emits the depot flag only when it flips, so typing other addresses
        // does not re-emit false each time.
        depotTransaction = recipientAddressSubject.hide().map { address -> address == BuildUtils.DEPOT_KEY }.distinctUntilChanged()
        // Nothing is emitted until the first non-empty address arrives; a depot address counts as
        // valid without the format check.
        recipientAddressValidation = Flowable.combineLatest(
                recipientAddressSubject.toFlowable(BackpressureStrategy.LATEST)
                        .compose(::filterEmptyValuesSequence),
                depotTransaction.toFlowable(BackpressureStrategy.LATEST),
                BiFunction<String, Boolean, Boolean> { recipientAddress, isDepotTransaction ->
                    isDepotTransaction || VerificationUtils.isRecipientAddressValid(recipientAddress)
                })
        // combineLatest waits for all four sources. Commission and payer have defaults and the
        // depot flag follows the address, so statuses start once both a non-empty amount and an
        // address have been entered.
        amountValidation = Flowable.combineLatest(
                amountSubject.toFlowable(BackpressureStrategy.LATEST).compose(::filterEmptyValuesSequence),
                commissionSubject.toFlowable(BackpressureStrategy.LATEST),
                commissionPayerSubject.toFlowable(BackpressureStrategy.LATEST),
                depotTransaction.toFlowable(BackpressureStrategy.LATEST),
                Function4<String, String, FeeMode, Boolean, AmountValidationStatus>({ amountString, commissionString, commissionPayer, isDepotTransaction ->
                    if (amountString.toDoubleOrNull() != null) {
                        val amountValue = amountString.toDouble()
                        // An exact depot amount on a depot transaction is accepted without any
                        // commission or balance check; if DEPOT_VALUE is null the comparison is
                        // false.
                        if (isDepotTransaction && amountValue == BuildUtils.DEPOT_VALUE?.toDouble()) {
                            AmountValidationStatus.VALID
                        } else {
                            // A blank commission falls back to the minimum, e.g. amount "2" with
                            // commission "" is checked against 0.001.
                            val commissionValue: Double = if (commissionString.isNotBlank()) commissionString.toDouble() else COMMISSION_MIN_VALUE
                            // Branches are tried in order, so the value-versus-commission check
                            // wins over both balance checks.
                            when {
                                VerificationUtils.isSendValueLessOrEqualCommission(amountValue, commissionValue) -> AmountValidationStatus.SEND_VALUE_LESS_OR_EQUALS_COMMISSION
                                // When the fee payer is not BEN, the balance check includes the
                                // commission; with BEN only the amount itself is checked.
                                commissionPayer != FeeMode.BEN && !VerificationUtils.isEnoughMoneyToPerformTransactionWithCommission(amountValue, commissionValue) -> AmountValidationStatus.NOT_ENOUGH_MONEY
                                commissionPayer == FeeMode.BEN && !VerificationUtils.isEnoughMoneyToPerformTransaction(amountValue) -> AmountValidationStatus.NOT_ENOUGH_MONEY
                                else -> AmountValidationStatus.VALID
                            }
                        }
                    } else {
                        AmountValidationStatus.EMPTY
                    }
                }))
        commissionValidation = Flowable.combineLatest(
                commissionSubject.toFlowable(BackpressureStrategy.LATEST),
                depotTransaction.toFlowable(BackpressureStrategy.LATEST),
                BiFunction<String, Boolean, CommissionValidationStatus> { commission, isDeposit ->
                    when {
                        // Depot transactions skip commission checks, so even a blank commission is
                        // VALID here.
                        isDeposit -> CommissionValidationStatus.VALID
                        commission.isBlank() -> CommissionValidationStatus.EMPTY
                        !VerificationUtils.isCommissionInRange(commission.toDouble()) -> CommissionValidationStatus.COMMISSION_NOT_IN_RANGE
                        else -> CommissionValidationStatus.VALID
                    }
                }
        )
        // Every input must be VALID and status must not be working, which keeps the send action
        // disabled while a request runs.
        isSendViewEnabled = Flowable.combineLatest(amountValidation,
                commissionValidation,
                recipientAddressValidation,
                status, Function4<AmountValidationStatus, CommissionValidationStatus, Boolean, Status, Boolean>
        { amountValidationValue, commissionValidationValue, recipientAddressValidationValue, status ->
            amountValidationValue == AmountValidationStatus.VALID
                    && commissionValidationValue == CommissionValidationStatus.VALID
                    && recipientAddressValidationValue
                    && !status.isWorking
        })
    }

    fun send(): Flowable<SentTransactionInfo> {
        return statusHandler.wrapSingleRequest {
            Flowable.combineLatest(recipientAddressSubject.toFlowable(BackpressureStrategy.LATEST),
                    amountSubject.toFlowable(BackpressureStrategy.LATEST),
                    commissionSubject.toFlowable(BackpressureStrategy.LATEST),
                    commissionPayerSubject.toFlowable(BackpressureStrategy.LATEST),
                    Function4<String, String, String, FeeMode, HashParams> { address, value, commission, payer ->
                        val commissionModel = Commission()
                        commissionModel.value = commission.toDouble()
                        commissionModel.feeMode = payer
                        HashParams(address, value.toDouble(), commissionModel)
                    }).flatMapSingle { hashParams ->
                sendRepository.sendTransaction(hashParams.recipientAddress,
                        hashParams.amount,
                        hashParams.commission).singleOrError()
            }.firstOrError()
        }
    }

    /**
     * Sets the status handler back to success through updateSuccess().
     */
    fun clearStatus() {
        statusHandler.updateSuccess()
    }

    // Drops leading empty values; an empty value is passed on only after a non-empty one
    @SuppressLint("CheckResult")
    private fun filterEmptyValuesSequence(upstream: Flowable<String>): Flowable<String> {
        // Example: inputs "", "", "5", "" give flags false, false, true, true, so "5" and then ""
        // are emitted. The scan seed is also emitted with flag false, so the filter drops it.
        return upstream.scan(Pair<Boolean, String>(false, EMPTY_VALUE), { acc, value ->
            if (TextUtils.isEmpty(value) && TextUtils.isEmpty(acc.second)) {
                Pair(false, value)
            } else {
                Pair(true, value)
            }
        }).filter { pair -> pair.first }.map { pair -> pair.second }
    }

    companion object {
        /**
         * Default commission, and the fallback used when the commission field is blank during
         * amount validation.
         */
        private const val COMMISSION_MIN_VALUE = 0.001
        private const val EMPTY_VALUE = ""

        fun factory(): SendViewModelFactory {
            return SendViewModelFactory()
        }
    }

    enum class AmountValidationStatus
    /**
     * resId defaults to -1, which VALID keeps since it has no message; every other status names a
     * string resource.
     */
    constructor(@StringRes val resId: Int = -1) {
        VALID, EMPTY(R.string.send_empty_value_error), SEND_VALUE_LESS_OR_EQUALS_COMMISSION(R.string.value_less_than_commission), NOT_ENOUGH_MONEY(R.string.no_money)
    }

    enum class CommissionValidationStatus
    constructor(@StringRes val resId: Int = -1) {
        VALID, EMPTY(R.string.send_empty_value_error), COMMISSION_NOT_IN_RANGE(R.string.commission_less_than_needed)
    }
}

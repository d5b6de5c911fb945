/*
 * View model that exposes a paged Flowable of special transactions from DonationRepository, and
 * builds it once when the view model is constructed.
 */
package com.veldevo.platincoins.viewmodel

import androidx.paging.PagedList

import by.pelsarix.statushandler.MessageStatus
import by.pelsarix.statushandler.viewmodel.CustomViewModel

import com.veldevo.platincoins.data.repository.DonationRepository
import com.veldevo.platincoins.model.special.UISpecialTransaction

import io.reactivex.Flowable

class SpecialTransactionsViewModel(
        repository: DonationRepository
) : CustomViewModel<String>("", MessageStatus.Factory()) {

    /**
     * getStatusHandler() comes from CustomViewModel and is handed to the repository when the
     * stream is created.
     */
    val transactions: Flowable<PagedList<UISpecialTransaction>> = repository.getTransactions(getStatusHandler())

    companion object {
        // Each call returns a new factory instance.
        fun factory() = DonationTransactionsViewModelFactory()
    }

}

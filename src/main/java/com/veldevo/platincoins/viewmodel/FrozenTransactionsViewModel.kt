/*
 * Exposes the paged list of frozen donation transactions, which the factory from factory() builds
 * with a DonationRepository.
 */
package com.veldevo.platincoins.viewmodel

import androidx.paging.PagedList

import by.pelsarix.statushandler.MessageStatus
import by.pelsarix.statushandler.viewmodel.CustomViewModel

import com.veldevo.platincoins.data.repository.DonationRepository
import com.veldevo.platincoins.model.transaction.UIFrozenTransaction

import io.reactivex.Flowable

class FrozenTransactionsViewModel(repository: DonationRepository) : CustomViewModel<String>("", MessageStatus.Factory()) {

    companion object {
        fun factory() = DonationTransactionsViewModelFactory()
    }

    /**
     * The status handler is passed in so the repository can report loading and error states while
     * pages load.
     */
    val transactions: Flowable<PagedList<UIFrozenTransaction>> = repository.getTransactions(statusHandler)
}

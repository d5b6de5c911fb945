/*
 * Produces FrozenTransactionsViewModel, despite the factory's name, using a DonationRepository
 * that the factory constructs itself.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.DonationRepository

class DonationTransactionsViewModelFactory : ViewModelProvider.Factory {

    val repository: DonationRepository

    init {
        App.component().inject(this)
        // The repository is created directly after the component injection call rather than
        // injected, and one instance is shared by every model this factory creates.
        repository = DonationRepository()
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(FrozenTransactionsViewModel::class.java)) {
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return FrozenTransactionsViewModel(repository) as T
    }
}

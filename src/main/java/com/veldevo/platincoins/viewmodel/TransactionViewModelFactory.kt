/*
 * Builds TransactionViewModel for ViewModelProvider and passes it the repository created when the
 * factory is constructed. Any other requested class throws UnsupportedOperationException.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.TransactionRepository

class TransactionViewModelFactory : ViewModelProvider.Factory {

    val repository: TransactionRepository

    init {
        App.component().inject(this)
        repository = TransactionRepository()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(TransactionViewModel::class.java) -> {
                // Every model this factory creates shares the same repository instance.
                TransactionViewModel(repository) as T
            }
            else -> throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
    }
}

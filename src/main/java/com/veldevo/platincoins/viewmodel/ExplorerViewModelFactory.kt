/*
 * Hands the view model provider an ExplorerViewModel bound to the transaction id given at
 * construction, and refuses any other class.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ExplorerViewModelFactory(private val transactionId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ViewModel itself, or any other supertype of ExplorerViewModel, also passes this check,
        // which keeps the cast below sound.
        if (!modelClass.isAssignableFrom(ExplorerViewModel::class.java)) {
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return ExplorerViewModel(transactionId) as T
    }
}

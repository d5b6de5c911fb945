/*
 * Creates FindSecureBoxViewModel for ViewModelProvider from the scanned QR code passed in and a
 * SecureBoxRepository that the app component injects in init, before create can run.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.SecureBoxRepository
import com.veldevo.platincoins.viewmodel.securebox.FindSecureBoxViewModel

import javax.inject.Inject

class FindSecureBoxViewModelFactory(private val qrCode: String) : ViewModelProvider.Factory {

    @Inject
    internal lateinit var repository: SecureBoxRepository

    init {
        App.component().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(FindSecureBoxViewModel::class.java)) {
            // Only FindSecureBoxViewModel or a supertype of it is accepted, and anything else
            // throws.
            throw UnsupportedOperationException("Cant handle such ViewModel class: $modelClass")
        }
        return FindSecureBoxViewModel(qrCode, repository) as T
    }
}

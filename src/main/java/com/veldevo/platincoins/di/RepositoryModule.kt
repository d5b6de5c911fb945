/*
 * Dagger module that provides one shared instance each of the three repositories; the wallet and
 * secure-box repositories get the injected Context, and the send repository is built with no
 * arguments.
 */
package com.veldevo.platincoins.di

import android.content.Context

import com.veldevo.platincoins.data.repository.SecureBoxRepository
import com.veldevo.platincoins.data.repository.SendRepository
import com.veldevo.platincoins.data.repository.WalletRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideWalletRepository(context: Context): WalletRepository {
        return WalletRepository(context)
    }

    @Provides
    @Singleton
    fun provideSecureBoxRepository(context: Context): SecureBoxRepository {
        return SecureBoxRepository(context)
    }

    @Provides
    @Singleton
    fun provideSendTransactionRepository(): SendRepository {
        return SendRepository()
    }
}

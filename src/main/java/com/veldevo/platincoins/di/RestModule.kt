/*
 * Dagger module that provides two named singleton Retrofit instances and singleton service
 * interfaces. Both instances come from the rest package's RestModule, and all four interfaces here
 * are created from the RETROFIT_API instance.
 */
package com.veldevo.platincoins.di

import android.content.Context

import com.veldevo.platincoins.rest.Api
import com.veldevo.platincoins.rest.ApiInterface
import com.veldevo.platincoins.rest.SecureBoxApi
import com.veldevo.platincoins.rest.SendTransactionApi

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class RestModule {

    @Provides
    @Singleton
    @Named(RETROFIT)
    internal fun provideRetrofitWithToken(context: Context): Retrofit {
        // The fully qualified name is needed because this module class is also named RestModule.
        return com.veldevo.platincoins.rest.RestModule.getRetrofit(context)
    }

    @Provides
    @Singleton
    @Named(RETROFIT_API)
    internal fun provideApiRetrofit(context: Context): Retrofit {
        return com.veldevo.platincoins.rest.RestModule.getApiRetrofit(context)
    }

    @Provides
    @Singleton
    internal fun provideApi(@Named(RETROFIT_API) retrofit: Retrofit): ApiInterface {
        return retrofit.create(ApiInterface::class.java)
    }

    @Provides
    @Singleton
    internal fun provideSecureBoxApi(@Named(RETROFIT_API) retrofit: Retrofit): SecureBoxApi {
        return retrofit.create(SecureBoxApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideRestApi(@Named(RETROFIT_API) retrofit: Retrofit): Api {
        return retrofit.create(Api::class.java)
    }

    @Provides
    @Singleton
    internal fun provideSendApi(@Named(RETROFIT_API) retrofit: Retrofit): SendTransactionApi {
        return retrofit.create(SendTransactionApi::class.java)
    }
}

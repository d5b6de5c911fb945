/*
 * Qualifier names that keep the two Retrofit instances apart for injection.
 */
package com.veldevo.platincoins.di

const val RETROFIT = "RETROFIT"

const val RETROFIT_API = "RETROFIT_API"

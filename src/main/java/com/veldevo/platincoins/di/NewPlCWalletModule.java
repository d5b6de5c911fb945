/*
 * Supplies a new-wallet presenter for a given NewWalletFragment, returning a new
 * NewWalletPresenterImpl on every call.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.new_wallet.NewWalletFragment;
import com.veldevo.platincoins.fragments.new_wallet.NewWalletPresenter;
import com.veldevo.platincoins.fragments.new_wallet.NewWalletPresenterImpl;

import dagger.Provides;

@dagger.Module
class NewPlCWalletModule {

    @Provides
    NewWalletPresenter provideNewWalletPresenter(NewWalletFragment activity){
        return new NewWalletPresenterImpl(activity);
    }
}

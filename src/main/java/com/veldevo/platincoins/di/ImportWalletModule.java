/*
 * Supplies an import-wallet presenter for a given ImportWalletFragmentV2, creating a new
 * ImportWalletPresenterImpl on every call.
 */
package com.veldevo.platincoins.di;

import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletPresenter;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletPresenterImpl;

import dagger.Provides;

@dagger.Module
class ImportWalletModule {

    @Provides
    ImportWalletPresenter provideImportWalletPresenter(ImportWalletFragmentV2 activity){
        return new ImportWalletPresenterImpl(activity);
    }
}

/*
 * Presenter that keeps the injected view; on back press it saves null as the CredentialHolder
 * setting, using the view's context.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import com.veldevo.platincoins.activities.base.BasePresenterImpl;
import com.veldevo.platincoins.utils.CredentialHolder;

import javax.inject.Inject;

public class ImportWalletPresenterImpl extends BasePresenterImpl implements ImportWalletPresenter {

    private ImportWalletView importWalletView;

    /**
     * The view arrives through constructor injection and is kept only for its context.
     */
    @Inject
    public ImportWalletPresenterImpl(ImportWalletView importWalletView) {
        this.importWalletView = importWalletView;

    }

    @Override
    public void onBackPressed() {
        CredentialHolder.getInstance().saveSetting(importWalletView.getContext(), null);
    }
}

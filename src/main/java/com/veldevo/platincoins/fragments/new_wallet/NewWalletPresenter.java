/*
 * Lists the new-wallet screen's calls into its presenter: view setup, key copy, switch changes,
 * address display, key cleanup and moving to home.
 */
package com.veldevo.platincoins.fragments.new_wallet;

import com.veldevo.platincoins.activities.base.BasePresenter;

public interface NewWalletPresenter extends BasePresenter {

    void onInitView();

    void onKeyCopied();

    void clearKeyAndDeleteFile();

    void onStartHomeScreen();

    void onSwitch(boolean isChecked);

    void onShowAddress(String address);

    void onNextBtnClicked(boolean isWalletDataSaved);
}

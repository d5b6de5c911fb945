/*
 * Presenter contract adding one back-press hook to BasePresenter.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import com.veldevo.platincoins.activities.base.BasePresenter;

public interface ImportWalletPresenter extends BasePresenter {

    void onBackPressed();

}

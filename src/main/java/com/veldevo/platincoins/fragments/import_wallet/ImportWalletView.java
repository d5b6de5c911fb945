/*
 * View contract for the import screen, adding nothing to BaseView.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import com.veldevo.platincoins.activities.base.BaseView;

public interface ImportWalletView extends BaseView {
}

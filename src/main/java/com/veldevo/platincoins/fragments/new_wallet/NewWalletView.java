/*
 * Lists the calls the new-wallet presenter makes back into its screen: QR image, continue-button
 * state, copy confirmation, address text, wallet address and navigation home.
 */
package com.veldevo.platincoins.fragments.new_wallet;

import android.graphics.Bitmap;

import com.veldevo.platincoins.activities.base.BaseView;

public interface NewWalletView extends BaseView {

    void QRBitmap(Bitmap qrBitmap);

    void stateBtContinue(boolean flag);

    void onKeyCopied();

    void onStartHomeScreen();

    void onShowAddress(String add);

    void setWalletAddress(String address);
}

/*
 * Drives the new-wallet screen from the shared CredentialHolder singleton. It hands the stored
 * wallet address to the view when constructed, draws the hex private key as a QR bitmap, puts that
 * key on the clipboard, reformats an address for display and passes switch state to the continue
 * button. Moving on saves the saved-data flag and the setting before the view opens the home
 * screen, while cleanup saves the setting and deletes the wallet. Every result goes back through
 * NewWalletView callbacks, so a view must be attached for most calls.
 */
package com.veldevo.platincoins.fragments.new_wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.veldevo.platincoins.App;
import com.veldevo.platincoins.R;
import com.veldevo.platincoins.activities.base.BasePresenterImpl;
import com.veldevo.platincoins.utils.BitmapUtil;
import com.veldevo.platincoins.utils.CredentialHolder;

import timber.log.Timber;

public class NewWalletPresenterImpl extends BasePresenterImpl implements NewWalletPresenter {
    private NewWalletView newWalletView;
    private static final char CHAR_NEW_LINE = '\n';
    private static final char CHAR_DELIMITER = '-';
    /**
     * Every fourth '-' in an address becomes a line break; the other hyphens are padded with
     * spaces.
     */
    private static final int DELIMITER_POSITION_FOR_REPLACE = 4;

    /**
     * Pushes the address into the view at once, so the view must already accept setWalletAddress
     * while it builds this presenter.
     */
    public NewWalletPresenterImpl(NewWalletView newWalletView) {
        this.newWalletView = newWalletView;
        this.newWalletView.setWalletAddress(CredentialHolder.getInstance().getWalletAddress(App.context()));
    }

    @Override
    public void onKeyCopied() {
        // Skips both the copy and the confirmation when no view is attached, because the clipboard
        // is reached through the view's context.
        if (null != newWalletView) {

            // Below API 11 only the plain setText call exists; later versions take a ClipData that
            // carries a label.
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboard = (ClipboardManager) newWalletView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(CredentialHolder.getInstance().getHexPrivateKey());
            } else {
                ClipboardManager clipboard = (ClipboardManager) newWalletView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("PUBLIC_KEY", CredentialHolder.getInstance().getHexPrivateKey()));
            }

            // Called only after the key is on the clipboard, so the view can confirm the copy.
            newWalletView.onKeyCopied();
        }
    }


    @Override
    public void onInitView() {
        // A failure while sizing or encoding is only printed, and the view then gets no QR image.
        try {
            int size = App.context().getResources().getDimensionPixelOffset(R.dimen.new_wallet_priv_key_qr_size);
            // Hyphens are removed from the key before encoding; the bitmap is square, sized by the
            // dimension resource in pixels, with no margin.
            Bitmap bitmap = BitmapUtil.QR.generateBitmap(CredentialHolder.getInstance().getHexPrivateKey().replace("-", ""), size, size, BitmapUtil.QR.MARGIN_NONE);
            newWalletView.QRBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onShowAddress(String publicKeyWithoutDelimiter) {
        String publicKeyWithDelimiter = replaceDelimiterWithNewLineInPosition(publicKeyWithoutDelimiter);
        newWalletView.onShowAddress(publicKeyWithDelimiter);
    }

    @Override
    public void onStartHomeScreen() { }

    @Override
    public void clearKeyAndDeleteFile() {
        CredentialHolder.getInstance().saveSetting(newWalletView.getContext(), null);
        CredentialHolder.getInstance().deleteWallet(newWalletView.getContext());
    }

    @Override
    public void onSwitch(boolean isChecked) {
        newWalletView.stateBtContinue(isChecked);
    }

    @Override
    public void onNextBtnClicked(boolean isWalletDataSaved) {
        // The flag and the setting are both saved before the view leaves for the home screen.
        CredentialHolder.getInstance().saveWalletDataSavedFlag(isWalletDataSaved);
        CredentialHolder.getInstance().saveSetting(newWalletView.getContext(), null);
        newWalletView.onStartHomeScreen();
    }

    /**
     * Walks the string once and counts only '-' characters, e.g. "a-b-c-d-e" gives "a - b - c -
     * d", a newline, then "e", because the fourth hyphen makes count % 4 == 0. Text without
     * hyphens comes back unchanged, and an empty string gives an empty result.
     */
    private String replaceDelimiterWithNewLineInPosition(String address) {
        StringBuilder modifiedAddress = new StringBuilder();
        int length = address.length();
        int delimiterCount = 0;

        for (int i = 0; i < length; i++) {
            char ch = address.charAt(i);
            if (ch == CHAR_DELIMITER) {
                delimiterCount++;
                if (delimiterCount % DELIMITER_POSITION_FOR_REPLACE == 0) {
                    modifiedAddress.append(CHAR_NEW_LINE);
                } else {
                    modifiedAddress.append(" ").append(ch).append(" ");
                }
            } else {
                modifiedAddress.append(ch);
            }
        }
        Timber.d("Address with replaced delimiter in position %s: %s", DELIMITER_POSITION_FOR_REPLACE, modifiedAddress);
        return modifiedAddress.toString();
    }
}

/*
 * Closes the on-screen keyboard for whatever window a given view sits in, using the platform input
 * method service.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputUtils {

    private InputUtils() {
    }

    /**
     * Hides the soft keyboard from the window the view is attached to.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null view makes this a no-op instead of a crash; 0 passes no hide
        // flags.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

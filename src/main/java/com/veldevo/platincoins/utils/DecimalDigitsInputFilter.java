/*
 * Checks each text edit as it would look once applied, and rejects it if the result starts with a
 * dot or comma or is too long. The limit is nine characters before a separator and eight after it,
 * or nine in total when there is no separator.
 */
package com.veldevo.platincoins.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart
            , int dend) {
        StringBuilder builder = new StringBuilder(dest.toString());
        if (source.length() > 0) builder.replace(dstart, dend, source.toString());
        String newVal = builder.toString();

        // Returning "" drops the typed text; returning null accepts it unchanged.
        if (isFirstCharComaOrDot(newVal)) return "";

        if (newVal.contains(".")) {
            int index = newVal.indexOf(".");
            // length minus index counts the separator too. For example, "1.123456789" has index 1
            // and length 11, and 10 is over 9, so it is rejected.
            if (index > 9 || newVal.length() - index > 9) return "";
        } else if (newVal.contains(",")) {
            int index = newVal.indexOf(",");
            if (index > 9 || newVal.length() - index > 9) return "";
        } else {
            if (newVal.length() > 9) return "";
        }
        return null;
    }

    private boolean isFirstCharComaOrDot(String str) {
        return str.length() > 0 && (str.charAt(0) == ',' || str.charAt(0) == '.');
    }
}

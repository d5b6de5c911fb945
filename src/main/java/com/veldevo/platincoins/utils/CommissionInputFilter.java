/*
 * Decides, on each edit of an Android text field, whether the resulting text is a commission from
 * 0 up to 0.1 with one digit before the decimal point and at most three after it. A comma typed as
 * the separator counts as a dot.
 */
package com.veldevo.platincoins.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CommissionInputFilter implements InputFilter {
    /**
     * The decimal point must be the second character, so exactly one digit may precede it.
     */
    private static final int DOT_INDEX = 1;

    /**
     * Returns null to keep the edit or "" to drop it. Only insertions are merged into the checked
     * text. A lone digit is kept only when below 1, so "0" passes and "5" does not; unparseable
     * text drops the edit through the catch.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder sb = new StringBuilder(dest.toString());
            if (end > start) sb.replace(dstart, dend, source.subSequence(start, end).toString());
            String text = sb.toString();
            text = text.replace(",", ".");
            if (text.length() == 1 && !text.contains(".") && Integer.valueOf(text) < 1) {
                return null;
            } else if (!text.contains(".") || text.indexOf(".") != DOT_INDEX) {
                return "";
            } else {
                return getFilterResult(text);
            }
        } catch (Exception ignored) {
            return "";
        }
    }

    private String getFilterResult(String text) {
        // With the dot at index 1, "0.05" (length 4) passes only at or below 0.1, "0.001" (length
        // 5) must also be above zero, longer text is dropped, and "0." falls through to null.
        if (text.length() - 1 < 4 && text.length() - 1 >= 2) {
            if (Double.valueOf(text) > 0.1) {
                return "";
            }
            return null;
        } else if (text.length() - 1 == 4) {
            if (Double.valueOf(text) > 0 && Double.valueOf(text) <= 0.1) {
                return null;
            }
            return "";
        } else if (text.length() - 1 > 4) {
            return "";
        }
        return null;
    }

}

/*
 * Formats doubles for display and does decimal-exact arithmetic on them. Each operand goes through
 * Double.toString into BigDecimal, so results follow the printed decimal values and not the binary
 * ones. For example, add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004.
 */
package com.veldevo.platincoins.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DigitsUtils {

    public static String format(double number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // Separators and pattern come from BuildUtils and override the locale's own.
        symbols.setDecimalSeparator(BuildUtils.DIGITS_DECIMAL_SEPARATOR);
        symbols.setGroupingSeparator(BuildUtils.DIGITS_GROUPING_SEPARATOR);

        DecimalFormat formatter = new DecimalFormat(BuildUtils.DIGITS_PATTERN, symbols);
        return formatter.format(number);
    }

    public static double roundResult(double d) {
        int decimalPlace = 8;
        return roundResult(d, decimalPlace);
    }

    public static double roundResult(double d, int decimalPlace) {
        if (decimalPlace < 0) throw new IllegalArgumentException();
        // NaN or infinite input makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(Double.toString(d));
        // UP rounds away from zero. At 8 places, 1.000000001 becomes 1.00000001 and -1.000000001
        // becomes -1.00000001.
        bd = bd.setScale(decimalPlace, RoundingMode.UP);
        return bd.doubleValue();
    }

    public static double multiply(double a, double b) {
        BigDecimal bd1 = new BigDecimal(Double.toString(a));
        BigDecimal bd2 = new BigDecimal(Double.toString(b));
        return bd1.multiply(bd2).doubleValue();
    }

    public static double subtract(double a, double b) {
        BigDecimal bd1 = new BigDecimal(Double.toString(a));
        BigDecimal bd2 = new BigDecimal(Double.toString(b));
        return bd1.subtract(bd2).doubleValue();
    }

    public static double add(double a, double b) {
        BigDecimal bd1 = new BigDecimal(Double.toString(a));
        BigDecimal bd2 = new BigDecimal(Double.toString(b));
        return bd1.add(bd2).doubleValue();
    }

    public static String getFormattedLongValue(long val) {
        return getBaseFormatter().format(val);
    }

    private static DecimalFormat getBaseFormatter() {
        // US number format with spaces for grouping. 1234567 prints as "1 234 567", and doubles
        // keep at most three fraction digits, so 1234.56789 prints as "1 234.568".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

        symbols.setGroupingSeparator(' ');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter;
    }

    public static String getFormattedDoubleValue(double val) {
        return getBaseFormatter().format(val);
    }
}

/*
 * Checks send amounts and commissions against the wallet balance held by CredentialHolder, and
 * keeps two mutable static strings with built-in defaults.
 */
package com.veldevo.platincoins.utils;

public class VerificationUtils {
    private static final double COMMISSION_MAX_VALUE = 0.1;
    public static final double COMMISSION_MIN_VALUE = 0.001;
    private static String walletCode = "98765";

    public static String getWalletCode() {
        return walletCode;
    }

    public static void setWalletCode(String walletCode) {
        VerificationUtils.walletCode = walletCode;
    }

    public static String getNumber() {
        return number;
    }

    public static void setNumber(String number) {
        VerificationUtils.number = number;
    }

    /**
     * Declared after its accessors, but static initializers run before any static method, so
     * getNumber sees this default.
     */
    private static String number = "+7-777-777-77-77";

    public static boolean isEnoughMoneyToPayCommissionBySender(double value) {
        // Strict test that also reserves the maximum commission: with a balance of 1.0, a value
        // must be below 0.9.
        return value < (CredentialHolder.getInstance().getWalletInfo().getTotalBalance() - COMMISSION_MAX_VALUE);
    }

    public static boolean isEnoughMoneyToPerformTransaction(double value) {
        return value <= CredentialHolder.getInstance().getWalletInfo().getTotalBalance();
    }

    public static boolean isEnoughMoneyToPerformTransactionWithCommission(double value, double commission) {
        // Inclusive: the value may equal the balance minus the commission, computed by
        // DigitsUtils.subtract.
        return value <= DigitsUtils.subtract(CredentialHolder.getInstance().getWalletInfo().getTotalBalance(), commission);
    }

    public static boolean isRecipientAddressValid(String address) {
        return NumberUtil.isAddressValid(address);
    }

    public static boolean isCommissionInRange(double commission) {
        // Both ends inclusive: 0.001 and 0.1 pass, 0.0009 fails.
        return commission >= COMMISSION_MIN_VALUE && commission <= COMMISSION_MAX_VALUE;
    }

    public static boolean isCommissionMoreOrEqualsMin(double commission) {
        return commission >= COMMISSION_MIN_VALUE;
    }

    public static boolean isSendValueLessOrEqualCommission(double value, double commission) {
        return value <= commission;
    }

    public static boolean isSendValueMoreOrEqualsCommission(double value, double commission) {
        return value >= commission;
    }
}

/*
 * Keys for intent extras, grouped in a nested class. Sender and receiver must use the same
 * constant for a value to be found.
 */
package com.veldevo.platincoins.utils;

public final class IntentUtil {
    public static class EXTRA_STRING{
        public static final String PRIVATE_KEY_ENCRYPTED = "private key encrypted";
        public static final String PRIVATE_PART_KEY_ENCRYPTED = "private part key encrypted";
        public static final String NEW_WALLET_RESULT = "newWalletResult";
        public static final String TYPE_RESULT = "typeResult";
        public static final String PASSWORD = "password";
    }
}

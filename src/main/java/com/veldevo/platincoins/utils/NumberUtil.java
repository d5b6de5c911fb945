/*
 * Builds network-prefix encodings from the build's ENVIRONMENT_CURRENCY and PRODUCT_ID settings,
 * checks recipient addresses against the prefix held by CredentialHolder, and renders bytes as bit
 * strings.
 */
package com.veldevo.platincoins.utils;

import org.bitcoinj.core.Base58;

public class NumberUtil {

    public static String getConvertedNetworkPrefix() {
        String binaryString = Integer.toBinaryString(BuildUtils.ENVIRONMENT_CURRENCY);
        StringBuilder s = new StringBuilder(binaryString);
        // Left-pads the binary form to 10 characters: 5 gives 0000000101; a value needing more
        // than 10 bits is left as it is.
        for (int i = binaryString.length(); i < 10; i++) {
            s.insert(0, 0);
        }
        return s.toString();
    }

    public static byte[] getKeyEncryptorPrefix() {
        int hexCurrency = (BuildUtils.ENVIRONMENT_CURRENCY & 0x3FF);
        // Appending a hex 0 and then multiplying by 4 shifts the 10 masked bits left by 6, into
        // the top of a 16-bit value: 0x2A5 becomes 0xA940, which splits into 0xA9 and 0x40.
        int prefix = Integer.parseInt(Integer.toHexString(hexCurrency) + "0", 16) * 4;
        byte prefix1 = (byte) (Long.parseLong(Integer.toHexString(prefix).substring(0, 2), 16) & 0xFF);
        byte prefix2 = (byte) (Long.parseLong(Integer.toHexString(prefix).substring(2), 16) & 0b11000000);
        if (BuildUtils.PRODUCT_ID != null) {
            return new byte[]{Integer.valueOf(BuildUtils.PRODUCT_ID.intValue() & 0xFF).byteValue(), prefix1, prefix2};
        } else {
            return new byte[]{prefix1, prefix2};
        }


    }

    public static boolean isAddressValid(String recipient_address) {
        // Only strings of exactly PUBLIC_KEY_LENGTH characters are decoded; null, any other
        // length, or a decoded result shorter than the prefix returns false.
        if (!(recipient_address == null || recipient_address.length() != BuildUtils.PUBLIC_KEY_LENGTH)) {
            byte[] publicKeyPrefix = CredentialHolder.getPublicKeyPrefix();
            byte[] decodedAddress = Base58.decode(recipient_address);
            if (publicKeyPrefix.length <= decodedAddress.length) {
                for (int i = 0, count = publicKeyPrefix.length; i < count; i++) {
                    if (publicKeyPrefix[i] != decodedAddress[i]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static String getBits(byte[] bytes) {
        String bits = "";
        for (byte aByte : bytes) {
            // & binds tighter than |, so 256 adds a ninth bit that makes toBinaryString always
            // give 9 digits; dropping it leaves 8 zero-padded bits, e.g. 0x05 gives 00000101.
            bits += Integer.toBinaryString(aByte & 255 | 256).substring(1);
        }

        return bits;
    }
}

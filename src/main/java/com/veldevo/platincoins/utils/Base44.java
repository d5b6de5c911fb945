package com.veldevo.platincoins.utils;

/**
 * Base44 of the secure box QR codes: the QR alphanumeric set without the space. As in Base45, each
 * 2 bytes are 3 symbols c0 c1 c2 with value c0 + c1 * 44 + c2 * 44 * 44 (byte0 * 256 + byte1), and
 * a last single byte is 2 symbols.
 */
public final class Base44 {

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ$%*+-./:";
    private static final int BASE = ALPHABET.length();

    private Base44() {
    }

    /**
     * @throws IllegalArgumentException on a symbol outside the alphabet, a bad length or a group
     *                                  whose value does not fit
     */
    public static byte[] decode(String text) {
        int length = text.length();
        if (length % 3 == 1) {
            throw new IllegalArgumentException("Invalid length " + length);
        }
        byte[] result = new byte[length / 3 * 2 + (length % 3 == 2 ? 1 : 0)];
        int out = 0;
        for (int i = 0; i < length; i += 3) {
            int value = symbol(text, i) + symbol(text, i + 1) * BASE;
            if (i + 2 < length) {
                value += symbol(text, i + 2) * BASE * BASE;
                if (value > 0xFFFF) {
                    throw new IllegalArgumentException("Invalid group at " + i);
                }
                result[out++] = (byte) (value >> 8);
                result[out++] = (byte) value;
            } else {
                if (value > 0xFF) {
                    throw new IllegalArgumentException("Invalid group at " + i);
                }
                result[out++] = (byte) value;
            }
        }
        return result;
    }

    private static int symbol(String text, int index) {
        int value = ALPHABET.indexOf(text.charAt(index));
        if (value < 0) {
            throw new IllegalArgumentException("Invalid symbol '" + text.charAt(index) + "'");
        }
        return value;
    }
}

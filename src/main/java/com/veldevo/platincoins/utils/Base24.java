package com.veldevo.platincoins.utils;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Base24 of the human readable wallet keys: the bytes as one big-endian unsigned number, written
 * with 24 symbols that cannot be mistaken for each other. A single key has SINGLE_KEY_BYTES bytes
 * and SINGLE_KEY_LENGTH symbols, a complex key part COMPLEX_KEY_LENGTH_BYTES and COMPLEX_KEY_LENGTH.
 */
public final class Base24 {

    private static final String ALPHABET = "BCDFGHJKMPQRTVWXY2346789";
    private static final BigInteger BASE = BigInteger.valueOf(ALPHABET.length());

    private Base24() {
    }

    /**
     * Gives exactly the key length in symbols, padded in front with the zero symbol.
     *
     * @throws IllegalArgumentException if the number does not fit in that many symbols
     */
    public static String encode(byte[] bytes, boolean complex) {
        int length = complex ? BuildUtils.COMPLEX_KEY_LENGTH : BuildUtils.SINGLE_KEY_LENGTH;
        BigInteger value = new BigInteger(1, bytes);
        char[] symbols = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            BigInteger[] quotientAndRemainder = value.divideAndRemainder(BASE);
            symbols[i] = ALPHABET.charAt(quotientAndRemainder[1].intValue());
            value = quotientAndRemainder[0];
        }
        if (value.signum() != 0) {
            throw new IllegalArgumentException("Value is too big for " + length + " symbols");
        }
        return new String(symbols);
    }

    /**
     * Gives exactly the key length in bytes. Lower case symbols are accepted.
     *
     * @throws IllegalArgumentException on a symbol outside the alphabet or a number that does not
     *                                  fit in that many bytes
     */
    public static byte[] decode(String text, boolean complex) {
        int length = complex ? BuildUtils.COMPLEX_KEY_LENGTH_BYTES : BuildUtils.SINGLE_KEY_BYTES;
        String symbols = text.toUpperCase(Locale.US);
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < symbols.length(); i++) {
            int digit = ALPHABET.indexOf(symbols.charAt(i));
            if (digit < 0) {
                throw new IllegalArgumentException("Invalid symbol '" + symbols.charAt(i) + "'");
            }
            value = value.multiply(BASE).add(BigInteger.valueOf(digit));
        }

        byte[] magnitude = value.toByteArray();
        // toByteArray may add a leading sign byte of zero.
        int start = (magnitude.length > 1 && magnitude[0] == 0) ? 1 : 0;
        int size = magnitude.length - start;
        if (size > length) {
            throw new IllegalArgumentException("Value is too big for " + length + " bytes");
        }
        byte[] result = new byte[length];
        System.arraycopy(magnitude, start, result, length - size, size);
        return result;
    }
}

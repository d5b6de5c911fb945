/*
 * Turns a private key into a pin-protected, dash-grouped Base24 string and back, and decrypts the
 * parts of a split key. Both directions derive two AES-256 keys from the pin with scrypt and
 * SHA-512. The salt is a 20-bit check taken from a double SHA-256 of prefix and key. That check
 * travels in the string's tail, so decryption can rebuild the salt before it knows the key and
 * then verify its result against it. Split-key parts also carry a 20-bit hash of the whole key and
 * go to the shared ComplexKeyWrapper, which XORs them together.
 */
package org.peldenia;

import com.veldevo.platincoins.utils.Base24;
import com.veldevo.platincoins.utils.BuildUtils;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kocakosm.pitaya.security.Digest;
import org.kocakosm.pitaya.security.Digests;
import org.kocakosm.pitaya.security.KDFs;
import org.kocakosm.pitaya.security.SCrypt;
import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.params.KeyParameter;

public class KeyEncryptor {

    /**
     * Tail sizes: a plain key ends with 3 bytes holding its 20-bit check, and a split-key part
     * ends with 5 bytes holding two overlapping 20-bit values.
     */
    private static final int KEY_POSTFIX_LENGTH = 3;
    private static final int KEY_POSTFIX_LENGTH_COMPLEX = 5;

    /**
     * Inserted after every four Base24 characters by encrypt, and required at those positions by
     * decrypt.
     */
    private static char HR_KEY_DELIMITER = '-';

    /**
     * Encrypt any Key to human readable form
     * @param k Key
     * @param pin
     * @return String
     * @throws Exception
     */
    public static String encrypt(Key k, String pin, int n, byte[] prefix, SCrypt.CallBack callback) throws Exception {
        if (k == null) throw new IllegalArgumentException("key");
        if (pin == null || pin.isEmpty()) throw new IllegalArgumentException("pin");

        // For a bitcoinj key this is 32 bytes, exactly two AES blocks, which the two block
        // encryptions below rely on.
        byte[] bitcoinjBytes = k.getKey().getPrivKeyBytes();

        byte[] calculatedKeyHash = calcHash(bitcoinjBytes, prefix);
        // Only the top 20 bits of the hash seed the salt; the same 20 bits are written to the tail
        // so decrypt can rebuild the salt.
        byte[] encodedKeyBytes = buildEncryptionKey(pin, calcKeyHash(calculatedKeyHash[0], calculatedKeyHash[1], calculatedKeyHash[2]), n, callback);

        List<Byte> list = new ArrayList<>();
        addToList(list, prefix);

        byte[] encrypted = new byte[bitcoinjBytes.length];

        // Each half is one AES-256 block: bytes 0-15 use key bytes 0-31 and bytes 16-31 use key
        // bytes 32-63 of the SHA-512 output.
        encrypt(bitcoinjBytes, 0, encodedKeyBytes, 0, encrypted, 0);
        encrypt(bitcoinjBytes, bitcoinjBytes.length / 2, encodedKeyBytes, encodedKeyBytes.length / 2, encrypted, encrypted.length / 2);

        addToList(list, encrypted);

        list.add(calculatedKeyHash[0]);
        list.add(calculatedKeyHash[1]);
        // Only the high nibble is kept, so the tail holds exactly the 20 bits calcKeyHash reads;
        // its zero low nibble is what divideBy16 shifts out.
        byte b2 = ((byte) (calculatedKeyHash[2] & 0xF0));
        list.add(b2);

        byte[] encryptedBytes = convert(list);
        // Shifts the whole array four bits right, leaving the first nibble zero; decrypt checks
        // this and undoes it with multiplyBy16.
        divideBy16(encryptedBytes);

        String result = Base24.encode(encryptedBytes, false);
        StringBuilder builder = new StringBuilder(result);

        // Each insert pushes the rest right and lengthens the loop bound, so dashes land at 4, 9,
        // 14 and never trail: 12 characters become ABCD-EFGH-IJKL.
        for (int i = 0; i < builder.length(); i++) {
            if (i%5==4) {
                builder.insert(i, HR_KEY_DELIMITER);
            }
        }

        return builder.toString();
    }

    private static void addToList(List<Byte> list, byte[] prefix) {
        for(byte b: prefix){
            list.add(b);
        }
    }

    private static byte[] convert(List<Byte> list){
        byte[] arr = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }

        return arr;
    }

    /**
     * Decrypt a human readable private key with the pin
     * @param humanReadableKey
     * @param pin
     * @return Key
     * @throws Exception
     */
    public static Key decrypt(String humanReadableKey, String pin, int n, byte[] prefix, SCrypt.CallBack callback) throws Exception {
        if (humanReadableKey == null)
            throw new IllegalArgumentException("humanReadableKey");
        if (pin == null || pin.isEmpty())
            throw new IllegalArgumentException("pin");

        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<humanReadableKey.length(); i++){
            char currentSymbol = humanReadableKey.charAt(i);

            // Every fifth character must be the delimiter and is dropped; all others are kept for
            // decoding.
            if(i%5 == 4){
                if(currentSymbol != HR_KEY_DELIMITER){
                    throw new IllegalArgumentException("Invalid key format");
                }
            } else {
                stringBuilder.append(currentSymbol);
            }
        }

        humanReadableKey = stringBuilder.toString();

        byte[] encryptedKeyBytes = Base24.decode(humanReadableKey, false);
        // Reverses divideBy16; it throws if the first decoded nibble is not zero.
        multiplyBy16(encryptedKeyBytes);

        validatePrefix(encryptedKeyBytes, prefix);

        // The last three bytes hold the 20-bit check written by encrypt; after multiplyBy16 the
        // low nibble of the third is zero.
        byte[] checkBytes = Arrays.copyOfRange(encryptedKeyBytes, encryptedKeyBytes.length - KEY_POSTFIX_LENGTH, encryptedKeyBytes.length);

        long keyHash = calcKeyHash(checkBytes[0], checkBytes[1], checkBytes[2]);
        byte[] encodedKeyBytes = buildEncryptionKey(pin, keyHash, n, callback);

        // The payload is the decoded length minus prefix and tail, decrypted as two blocks, the
        // second starting half the payload past the prefix.
        byte[] decrypted = new byte[encryptedKeyBytes.length-prefix.length-KEY_POSTFIX_LENGTH];

        decrypt(encryptedKeyBytes, prefix.length, encodedKeyBytes, 0, decrypted, 0);
        decrypt(encryptedKeyBytes, decrypted.length / 2 + prefix.length, encodedKeyBytes, encodedKeyBytes.length / 2, decrypted, decrypted.length / 2);

        // The prefix is taken from the decoded bytes, not the argument, because validatePrefix may
        // accept 0xFF as the first byte; a wrong pin gives other plaintext and fails this 20-bit
        // check except by chance.
        byte[] mhashHash = calcHash(decrypted, Arrays.copyOfRange(encryptedKeyBytes, 0, prefix.length));
        long mhashCheckHash = calcKeyHash(mhashHash[0], mhashHash[1], mhashHash[2]);

        if (keyHash != mhashCheckHash) throw new Exception("Hash mismatch");

        return new Key(decrypted);
    }

    public static boolean decryptComplex(String humanReadableKey, String pin, byte[] prefix, int n, SCrypt.CallBack callback) throws Exception {
        // Split-key parts must have a fixed length once dashes are removed; unlike decrypt, no
        // nibble shift is undone here.
        if (humanReadableKey == null || humanReadableKey.replaceAll("-","").length() != BuildUtils.COMPLEX_KEY_LENGTH)
            throw new IllegalArgumentException("humanReadableKey");
        if (pin == null || pin.isEmpty())
            throw new IllegalArgumentException("pin");

        byte[] encryptedKeyBytes = Base24.decode(humanReadableKey.replaceAll("-",""), true);

        validatePrefix(encryptedKeyBytes, prefix);

        // With L the decoded length, the part's own check is the low nibble of byte L-3 plus bytes
        // L-2 and L-1, and the whole-key hash is bytes L-5, L-4 and the high nibble of L-3.
        byte[] checkBytes = Arrays.copyOfRange(encryptedKeyBytes, encryptedKeyBytes.length - KEY_POSTFIX_LENGTH, encryptedKeyBytes.length);

        long keyHashPart = calcKeyHashPart(checkBytes[0], checkBytes[1], checkBytes[2]);
        byte[] encodedKeyBytes = buildEncryptionKey(pin, keyHashPart, n, callback);

        byte[] decrypted = new byte[encryptedKeyBytes.length-prefix.length-KEY_POSTFIX_LENGTH_COMPLEX];

        decrypt(encryptedKeyBytes, prefix.length, encodedKeyBytes, 0, decrypted, 0);
        decrypt(encryptedKeyBytes, decrypted.length / 2 + prefix.length, encodedKeyBytes, encodedKeyBytes.length / 2, decrypted, decrypted.length / 2);

        byte[] postfix =  Arrays.copyOfRange(encryptedKeyBytes,encryptedKeyBytes.length - KEY_POSTFIX_LENGTH_COMPLEX, encryptedKeyBytes.length - KEY_POSTFIX_LENGTH_COMPLEX + KEY_POSTFIX_LENGTH);
        byte[] allKeyHash = calcTotal(postfix[0], postfix[1], postfix[2]);

        byte[] prefixPart = Arrays.copyOfRange(encryptedKeyBytes, 0, prefix.length);
        // The part's hash also covers the whole-key hash, so a tail taken from another key fails
        // the comparison.
        byte[] mhashHash = calcHash(decrypted, prefixPart, allKeyHash);

        long mhashCheckHash = calcKeyHash(mhashHash[0], mhashHash[1], mhashHash[2]);

        if (keyHashPart != mhashCheckHash)
            throw new Exception("Hash mismatch");

        // Adds the part to the shared singleton, which throws on a mismatched prefix or repeated
        // index and returns true only once the declared count of parts is reached and their XOR
        // matches allKeyHash.
        return ComplexKeyWrapper.getInstance().addComplexKeyPart(prefixPart, decrypted, allKeyHash);
    }

    private static void validatePrefix(byte[] keyBytes, byte[] prefix) throws Exception {
        int networkIdIndex = BuildUtils.PRODUCT_ID != null ? 1 : 0;
        int keysIndex = BuildUtils.PRODUCT_ID != null ? 2 : 1;

        // With PRODUCT_ID set, the bytes are product, network and keys: the product byte must
        // match or be 0xFF, the network byte must match, and only the top two bits of the keys
        // byte are compared.
        if (
                BuildUtils.PRODUCT_ID != null && ((keyBytes[0] & 0xFF) != (prefix[0] & 0xFF) && (keyBytes[0] & 0xFF) != 0xFF)
                || (keyBytes[networkIdIndex] & 0xFF) != (prefix[networkIdIndex] & 0xFF)
                || ((keyBytes[keysIndex]) & 0xC0) != (prefix[keysIndex] & 0xC0)
        ) {
            throw new Exception("Invalid prefix");
        }
    }

    static byte[] calcHash(byte[] privKey, byte[] prefix) throws NoSuchAlgorithmException {
        Digest md = Digests.sha256();
        md.update(prefix);
        md.update(privKey);
        // The second digest hashes the first 32-byte result, giving double SHA-256; callers read
        // only its first three bytes.
        return md.digest(md.digest());
    }

    static byte[] calcHash(byte[] privKey, byte[] prefix, byte[] total) {
        Digest md = Digests.sha256();
        md.update(prefix);
        md.update(privKey);
        md.update(total);
        return md.digest(md.digest());
    }

    private static byte[] buildEncryptionKey(String pin, long keyHash, int n, SCrypt.CallBack callback) {
        // Repeats the 20-bit value into 40 bits, so 0xABCDE becomes 0xABCDEABCDE and the salt AB
        // CD EA BC DE.
        keyHash = keyHash | (keyHash << 20);

        byte[] salt = new byte[5];
        salt[0] = (byte) ((keyHash & 0xFF00000000L) >> 32); //high bits
        salt[1] = (byte) ((keyHash & 0x00FF000000L) >> 24);
        salt[2] = (byte) ((keyHash & 0x0000FF0000L) >> 16);
        salt[3] = (byte) ((keyHash & 0x000000FF00L) >> 8);
        salt[4] = (byte) ((keyHash & 0x00000000FFL)); //low bits

        Charset utf8 = Charset.forName("UTF-8");

        // Hashing the scrypt output with SHA-512 always yields 64 bytes, which encrypt and decrypt
        // split into two 32-byte AES keys.
        byte rawEncryptionKey[] = KDFs.scrypt(8, n, 1, 64).deriveKey(pin.getBytes(utf8), salt, callback);
        return Digests.sha512().digest(rawEncryptionKey);
    }

    private static void encrypt(byte[] input, int offsetIn, byte[] rawEncryptionKey, int keyOffset, byte[] out, int outOffset) {
        AESFastEngine engine = new AESFastEngine();

        // Encrypts a single 16-byte block with AES-256; the two halves are not chained.
        engine.init(true, new KeyParameter(rawEncryptionKey, keyOffset, 32));
        engine.processBlock(input, offsetIn, out, outOffset);
    }

    private static void decrypt(byte[] input, int offsetIn, byte[] rawEncryptionKey, int keyOffset, byte[] out, int outOffset) {
        AESFastEngine engine = new AESFastEngine();
        engine.init(false, new KeyParameter(rawEncryptionKey, keyOffset, 32));
        engine.processBlock(input, offsetIn, out, outOffset);
    }

    private static void divideBy16(byte[] array) {
        // Moves each byte's high nibble down and the previous byte's low nibble up, so {0xAB,
        // 0xC0} becomes {0x0A, 0xBC}.
        for (int i = array.length - 1; i > 0; i--) {
            array[i] = (byte) (((array[i - 1] & 0x0F) << 4) | ((array[i] & 0xF0) >> 4)); //0x0F, 0xF0 used for interpret byte as positive int
        }
        array[0] = (byte) ((array[0] & 0xF0) >> 4);
    }

    private static void multiplyBy16(byte[] array) throws Exception {
        // The inverse shift: {0x0A, 0xBC} becomes {0xAB, 0xC0}, so a nonzero first nibble cannot
        // have come from divideBy16.
        if ((array[0] & 0xF0) != 0) {
            throw new Exception("First MSB not null");
        }

        for (int i = 0; i < array.length - 1; i++) {
            array[i] = (byte) (((array[i] & 0x0F) << 4) | ((array[i + 1] & 0xF0) >> 4)); //0x0F, 0xF0 used for interpret byte as positive int
        }
        array[array.length-1] = (byte) ((array[array.length-1] & 0x0F) << 4);
    }

    static long calcKeyHash(byte first, byte second, byte third) {
        // Packs 20 bits: bytes 0x12, 0x34, 0x56 give 0x12345.
        return ((first & 0xFF) << 12) | ((second & 0xFF) << 4) | ((third & 0xFF & 0xF0) >> 4);
    }

    static long calcKeyHashPart(byte netBytes, byte netBytes2, byte hash) {
        // Uses only the low nibble of the first byte: 0xA5, 0x12, 0x34 give 0x51234.
        return (((byte)((netBytes << 4 & 0xF0) >>> 4  ) & 0xff) << 16) | ((netBytes2 & 0xFF) << 8) | (hash & 0xFF);
    }

    private static byte[] calcTotal(byte b1, byte b2, byte postfix) {
        // Keeps the high nibble of the third byte, the half that belongs to the whole-key hash in
        // the shared tail byte.
        return new byte[]{b1, b2, (byte)(postfix & 0xFF & 0xF0)};
    }
}

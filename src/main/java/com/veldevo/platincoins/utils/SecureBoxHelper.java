/*
 * Turns a Base44 QR payload into a QrData of MAC address, EC public key hex, RSA public key hex
 * and box id, and prepares the hex strings sent back: JSON config payloads, ECDSA signatures and
 * RSA ciphertext. The payload layout is fixed: bytes 0-5 hold the MAC, bytes 6-37 the 32 EC key
 * bytes, and the rest the RSA key body. Signing uses secp256k1 with the private key from
 * CredentialHolder, a deterministic nonce and low-S normalization before DER encoding.
 */
package com.veldevo.platincoins.utils;

import com.veldevo.platincoins.model.securebox.QrData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okio.ByteString;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERSequenceGenerator;
import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.spongycastle.crypto.signers.HMacDSAKCalculator;

import timber.log.Timber;

public class SecureBoxHelper {

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    private static final int MAC_ADDRESS_SIZE = 6;
    private static final int PUB_KEY_SIZE = 32;
    /**
     * Built once; domain feeds every signature made in sign, and the curve order n is used by
     * toCanonicalS.
     */
    private static final X9ECParameters curve = SECNamedCurves.getByName("secp256k1");

    private static final ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(),
            curve.getH());


    private static void printoutData(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            builder.append(String.format("%02x", aByte));
        }
        Timber.d("BASE44 printoutData: %s", builder);
    }

    /**
     * Never throws: a decoding error or a payload too short for the fixed offsets is only logged
     * and null is returned, so callers must check for null. getBoxId runs last because it hashes
     * the EC key string built just before it.
     */
    public static QrData extractDataFromQR(String result) {
        QrData qrData = null;
        try {
            byte[] decodedQrData = Base44.decode(result);
            String macAddress = prepareMacAddress(decodedQrData);
            String devicePubKey = prepareDevicePubKey(decodedQrData);
            String devicePubKeyRSA = prepareDeviceRSAPubkey(decodedQrData);
            String boxId = getBoxId(devicePubKey);
            qrData = new QrData(macAddress, devicePubKey, devicePubKeyRSA, boxId);
            Timber.d("Extracted QR data - macAddress: %s, device pub key: %s, rsa pub key: %s, boxId: %s",
                    macAddress, devicePubKey, devicePubKeyRSA, boxId);
        } catch (Exception e) {
            Timber.e("extractDataFromQR, error: %s", e);
        }
        return qrData;
    }

    /**
     * Bytes 0-5 as colon-separated lowercase hex, such as 0a:1b:2c:3d:4e:5f.
     */
    public static String prepareMacAddress(byte[] byteArray) {
        byte[] macBytes = new byte[MAC_ADDRESS_SIZE];
        System.arraycopy(byteArray, 0, macBytes, 0, MAC_ADDRESS_SIZE);
        String macAddress = toHexString(macBytes);
        Timber.d("prepareMacAddress: toHexString: %s", macAddress);
        return macAddress;
    }

    public static String prepareDeviceRSAPubkey(byte[] byteArray) {
        final int rsaPubkeyStartOffset = MAC_ADDRESS_SIZE + PUB_KEY_SIZE;
        // The RSA part has no length field and runs to the end of the payload: a 300-byte payload
        // gives 262 key bytes after the 38-byte offset.
        int rsaPubkeySize = byteArray.length - rsaPubkeyStartOffset;
        //DER header of an X.509 RSA public key, up to the start of the modulus
        byte[] rsap2048Prefix = new byte[]{0x30, (byte) 0x82, 0x01, (byte) 0xA2, 0x30, 0x0D, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x01, 0x05, 0x00, 0x03, (byte) 0x82, 0x01, (byte) 0x8F, 0x00, 0x30, (byte) 0x82, 0x01, (byte) 0x8A, 0x02, (byte) 0x82, 0x01, (byte) 0x81, 0x00};
        //public exponent 65537, the usual value used by key generators
        byte[] rsap2048Suffix = new byte[]{0x02, 0x03, 0x01, 0x00, 0x01};
        byte[] rsa2048 = new byte[rsaPubkeySize];
        System.arraycopy(byteArray, rsaPubkeyStartOffset, rsa2048, 0, rsaPubkeySize);
        // The result is prefix, key bytes and suffix in that order, returned as one hex string
        // with no separators.
        final int rsa2048FullLength = rsaPubkeySize + rsap2048Prefix.length + rsap2048Suffix.length;
        byte[] rsaPubkeyFull = new byte[rsa2048FullLength];
        System.arraycopy(rsap2048Prefix, 0, rsaPubkeyFull, 0, rsap2048Prefix.length);
        System.arraycopy(rsa2048, 0, rsaPubkeyFull, rsap2048Prefix.length, rsaPubkeySize);
        System.arraycopy(rsap2048Suffix, 0, rsaPubkeyFull, rsap2048Prefix.length + rsaPubkeySize, rsap2048Suffix.length);
        return byteArrayToString(rsaPubkeyFull);
    }

    public static String prepareDevicePubKey(byte[] byteArray) {
        byte[] pubKey = new byte[PUB_KEY_SIZE];
        System.arraycopy(byteArray, MAC_ADDRESS_SIZE, pubKey, 0, PUB_KEY_SIZE);
        StringBuilder pubKeyFormatted = new StringBuilder();
        byte[] oneByteArray = new byte[]{byteArray[0]};
        String bits = NumberUtil.getBits(oneByteArray);
        // The low two bits of byte 0, which is also the first MAC byte, choose the key prefix: 01
        // gives 03, 00 gives 02, and 10 or 11 add none, leaving 64 hex characters instead of 66.
        // For byte 0 = 0x05 the bits end in 01, so the key starts with 03.
        String numberBit = bits.substring(bits.length() - 2);
        if (numberBit.equals("01")) {
            pubKeyFormatted.append("03");
        } else if (numberBit.equals("00")) {
            pubKeyFormatted.append("02");
        }
        for (byte aPubKey : pubKey) {
            String byteHexString = prepareMacChunk(String.format("%02x", aPubKey));
            pubKeyFormatted.append(byteHexString);
        }
        return pubKeyFormatted.toString();
    }

    /**
     * Puts a colon between bytes but not after the last, so 6 bytes give 17 characters.
     */
    private static String toHexString(byte[] array) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            String oneByteString = String.format("%02x", array[i]);
            String convertedOneByteString = prepareMacChunk(oneByteString);
            builder.append(convertedOneByteString);
            if ((array.length - 1) != i) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * Rejects null explicitly; an unknown charsetName throws UnsupportedEncodingException. Output
     * has two hex digits per encoded byte.
     */
    public static String hexadecimal(final String input, final String charsetName) throws UnsupportedEncodingException {
        if (input == null) {
            throw new NullPointerException();
        }
        return asHex(input.getBytes(charsetName));
    }

    public static String asHex(byte[] buf) {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
            // Masking with 0xF0 before the unsigned shift keeps a negative byte from
            // sign-extending: 0xAB gives a, then b.
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }

    private static String byteArrayToString(byte[] array) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            String oneByteString = String.format("%02x", array[i]);
            String convertedOneByteString = prepareMacChunk(oneByteString);
            builder.append(convertedOneByteString);
        }
        return builder.toString();
    }

    private static String prepareMacChunk(String oneByteString) {
        if (oneByteString.length() < 2) {
            oneByteString = "0" + oneByteString;
        }
        return oneByteString;
    }

    /**
     * Each char code is written in hex without padding, so codes below 0x10 give one digit: A1
     * gives 4131, while a tab gives just 9.
     */
    public static String asciiToHex(String input) {
        char[] charArray = input.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char symbol : charArray) {
            builder.append(Integer.toHexString(symbol));
        }
        return builder.toString();
    }

    public static String getBoxId(String pubKeyHex) {
        // The key hex is decoded to bytes and hashed with SHA-256 then RIPEMD-160, so the 20-byte
        // digest becomes a 40-character id.
        byte[] sha256Hash160 = Utils.sha256hash160(asBytes(pubKeyHex));
        return byteArrayToString(sha256Hash160);
    }

    public static byte[] asBytes(String hex) {
        //преобразуем из строки HEX значения в список байт
        byte[] decoded = new byte[hex.length() / 2];
        // Pairs are read from the start, so an odd final character is ignored: abc gives the
        // single byte 0xab. A non-hex pair throws NumberFormatException.
        for (int i = 0; i < hex.length() / 2; i++) {
            decoded[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return decoded;
    }

    public static String prepareBoxId(String boxIdNotConverted) {
        // A 40-character id becomes 10 blocks of 4 joined by 9 dashes.
        return insertPeriodically(boxIdNotConverted, "-", 4);
    }

    public static String insertPeriodically(
            String text, String insert, int period) {
        // Capacity is an estimate of the text plus one insert per period; a zero period makes this
        // division throw. abcdefghij with period 4 gives abcd-efgh-ij, and empty text gives an
        // empty string.
        StringBuilder builder = new StringBuilder(
                text.length() + insert.length() * (text.length() / period) + 1);

        int index = 0;
        String prefix = "";
        while (index < text.length()) {
            // Don't put the insert in the very first iteration.
            // This is easier than appending it *after* each substring
            builder.append(prefix);
            prefix = insert;
            builder.append(text.substring(index,
                    Math.min(index + period, text.length())));
            index += period;
        }
        return builder.toString();
    }

    public static String setConfigAppData(String appPubKey, String hostNodeIp, String encryptedPrivateKeyHex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_pubkey", appPubKey);
            jsonObject.put("node_ip", hostNodeIp);
            jsonObject.put("wallet_private_key", encryptedPrivateKeyHex);
            String jsonString = jsonObject.toString();
            // The JSON text is hex-encoded as UTF-8 bytes; either exception is printed and null is
            // returned.
            String jsonStringHex = hexadecimal(jsonString, "UTF-8");
            return jsonStringHex;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getGetConfigAppData(String appPubKey) {
        String jsonStringHex;
        try {
            // Built by concatenation, so appPubKey is inserted verbatim with no JSON escaping; on
            // failure null is logged and returned.
            String jsonStrUnencoded = "{\"app_pubkey\": \"" + appPubKey + "\"}";
            jsonStringHex = SecureBoxHelper.hexadecimal(jsonStrUnencoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonStringHex = null;
        }
        Timber.d("getAppData: appData: %s", jsonStringHex);
        return jsonStringHex;
    }


    public static String prepareSignature(String appPubKey, String boxId, Long count) {
        // Long.toHexString is unpadded (10 gives a, 255 gives ff), so the joined hex must come out
        // even in length or decodeHexString throws IllegalArgumentException. The decoded bytes are
        // hashed once with SHA-256 and that digest is signed.
        String s = appPubKey + boxId + Long.toHexString(count);
        byte[] bytes = decodeHexString(s);
        byte[] message = Sha256Hash.hash(bytes);
        byte[] sign = sign(message);
        return byteArrayToString(sign);
    }

    public static String prepareSignatureSet(String pubKeyRSA, String boxId, Long count) {
        // Same as prepareSignature, with the RSA key hex in place of the app key.
        String s = pubKeyRSA + boxId + Long.toHexString(count);
        byte[] bytes = decodeHexString(s);
        byte[] message = Sha256Hash.hash(bytes);
        byte[] sign = sign(message);
        return byteArrayToString(sign);
    }

    public static byte[] sign(byte[] input) {
        // HMacDSAKCalculator derives the nonce from the key and the message, so signing the same
        // digest twice gives the same signature.
        ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
        // Read from CredentialHolder on every call, so a key must already be held there before
        // signing.
        BigInteger privkey = CredentialHolder.getInstance().getKey().getKey().getPrivKey();

        signer.init(true, new ECPrivateKeyParameters(
                privkey,
                domain));
        final BigInteger[] signature = signer.generateSignature(input);

        // 72 bytes is only the starting buffer size. An IOException yields an empty array, which
        // byteArrayToString turns into an empty string.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(72);
        try {
            DERSequenceGenerator seq = new DERSequenceGenerator(bos);
            seq.addObject(new ASN1Integer(signature[0]));
            seq.addObject(new ASN1Integer(toCanonicalS(signature[1])));
            seq.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static BigInteger toCanonicalS(BigInteger s) {
        // Both (r, s) and (r, n - s) verify; keeping s at most n/2 gives a single encoding per
        // signature.
        if (s.compareTo(ECKey.HALF_CURVE_ORDER) <= 0) {
            return s;
        } else {
            return curve.getN().subtract(s);
        }
    }

    public static byte[] decodeHexString(String hexString) {
        // Stricter than asBytes: an odd length or any non-hex character throws
        // IllegalArgumentException. 1f0a gives the bytes 0x1f and 0x0a.
        if (hexString.length() % 2 == 1) {
            throw new IllegalArgumentException(
                    "Invalid hexadecimal String supplied.");
        }

        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            bytes[i / 2] = hexToByte(hexString.substring(i, i + 2));
        }
        return bytes;
    }

    private static byte hexToByte(String hexString) {
        // High digit shifted left by 4 plus the low digit, then narrowed: ff gives 255, stored as
        // byte -1.
        return (byte) ((toDigit(hexString.charAt(0)) << 4) + toDigit(hexString
                .charAt(1)));
    }

    private static int toDigit(char hexChar) {
        int digit = Character.digit(hexChar, 16);
        if (digit == -1) {
            throw new IllegalArgumentException(
                    "Invalid Hexadecimal Character: " + hexChar);
        }
        return digit;
    }

    public static long crc32(String str) {
        // The input is hex and is checksummed as decoded bytes; getValue gives the unsigned 32-bit
        // result in a long, from 0 to 4294967295.
        byte[] data = asBytes(str);
        Checksum checksum = new CRC32();
        checksum.update(data, 0, data.length);
        return checksum.getValue();
    }

    public static PublicKey getPublicKey(byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // keyBytes must be a DER X.509 SubjectPublicKeyInfo structure; anything else throws
        // InvalidKeySpecException.
        X509EncodedKeySpec spec =
                new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    public static String encryptAndEncodeToHex(final String value, final PublicKey key) throws CryptoException {
        // value is hex and is decoded before encryption, so text must be hex-encoded first; a null
        // from encryptWithKey becomes a CryptoException.
        final byte[] binaryData = encryptWithKey(asBytes(value), key);
        if (binaryData == null) {
            throw new CryptoException("Error while encrypting bytes");
        }
        return ByteString.of(binaryData).hex().toLowerCase(Locale.ROOT);
    }

    static byte[] encryptWithKey(final byte[] binaryData, final PublicKey key) throws CryptoException {
        try {
            final Cipher encryptCipher;
            // PKCS#1 v1.5 padding encrypts one block, so input longer than the key size minus 11
            // bytes (245 for a 2048-bit key) fails; each caught exception is logged and turned
            // into null.
            encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            return encryptCipher.doFinal(binaryData);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException ex) {
            Timber.w(ex, "Error while encrypting bytes");
            return null;
        }
    }
}

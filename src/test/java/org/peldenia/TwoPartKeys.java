package org.peldenia;

import com.veldevo.platincoins.utils.Base24;
import com.veldevo.platincoins.utils.NumberUtil;

import java.nio.charset.StandardCharsets;

import org.kocakosm.pitaya.security.Digests;
import org.kocakosm.pitaya.security.KDFs;
import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * A key split in two parts as another wallet hands it over: the parts XOR to the key, each part
 * encrypted with the transport PIN in the layout that KeyEncryptor.decryptComplex reads.
 */
public final class TwoPartKeys {
    private TwoPartKeys() {
    }

    public static String[] split(Key key, String pin) throws Exception {
        byte[] whole = key.getKey().getPrivKeyBytes();
        byte[] first = new Key().getKey().getPrivKeyBytes();
        byte[] second = ComplexKeyWrapper.xor(whole.clone(), first);
        byte[] network = NumberUtil.getKeyEncryptorPrefix();
        byte[] wholeHash = KeyEncryptor.calcHash(whole, network);
        byte[] total = {wholeHash[0], wholeHash[1], (byte) (wholeHash[2] & 0xF0)};
        return new String[]{part(first, 1, network, total, pin), part(second, 2, network, total, pin)};
    }

    private static String part(byte[] data, int index, byte[] network, byte[] total, String pin) {
        // The keys byte: the network's top two bits, the count less one (3 bits), the index (3 bits).
        byte[] prefix = {network[0], (byte) ((network[1] & 0xC0) | (1 << 3) | index)};
        byte[] hash = KeyEncryptor.calcHash(data, prefix, total);
        long partHash = KeyEncryptor.calcKeyHash(hash[0], hash[1], hash[2]);
        long salt = partHash | (partHash << 20);
        byte[] saltBytes = new byte[5];
        for (int i = 0; i < 5; i++) {
            saltBytes[i] = (byte) (salt >> (32 - 8 * i));
        }
        byte[] aesKeys = Digests.sha512().digest(KDFs.scrypt(8, 8192, 1, 64)
                .deriveKey(pin.getBytes(StandardCharsets.UTF_8), saltBytes, percent -> { }));
        byte[] out = new byte[39];
        System.arraycopy(prefix, 0, out, 0, 2);
        for (int half = 0; half < 2; half++) {
            AESFastEngine aes = new AESFastEngine();
            aes.init(true, new KeyParameter(aesKeys, 32 * half, 32));
            aes.processBlock(data, 16 * half, out, 2 + 16 * half);
        }
        out[34] = total[0];
        out[35] = total[1];
        out[36] = (byte) (total[2] | ((partHash >> 16) & 0x0F));
        out[37] = (byte) (partHash >> 8);
        out[38] = (byte) partHash;
        return Base24.encode(out, true);
    }
}

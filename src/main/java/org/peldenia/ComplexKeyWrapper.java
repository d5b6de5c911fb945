package org.peldenia;

import com.veldevo.platincoins.utils.BuildUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class ComplexKeyWrapper {

    /**
     * One shared instance holds the parts of a single complex key between calls. clearWrapperData
     * must run before a new key is started, or the earlier parts stay mixed into the result.
     */
    private static ComplexKeyWrapper instance = null;

    /**
     * With PRODUCT_ID set, the prefix carries one extra leading byte, so the network byte and the
     * keys byte each move one position right.
     */
    private static final int networkIdIndex = BuildUtils.PRODUCT_ID != null ? 1 : 0;
    private static final int keysIndex = BuildUtils.PRODUCT_ID != null ? 2 : 1;

    private byte[] resultPrivateKey;
    private int totalCount = 0;
    private int currentProcessedKeyCount = 0;

    private List<Integer> includedIndexArray = new ArrayList<>();
    private byte[] prefix = null;

    private boolean isStartDecrypting = false;

    public static ComplexKeyWrapper getInstance() {
        if (instance == null) {
            instance = new ComplexKeyWrapper();
        }

        return instance;
    }

    /**
     *
     * XOR each new key with old and return if it is the last key
     *
     * @param prefix: byte[]
     * @param keyData: byte[]
     * @param allKeyHash: byte[]
     * @return boolean, true if it is the last key
     * @throws IllegalArgumentException
     */
    public boolean addComplexKeyPart(byte[] prefix, byte[] keyData, byte[] allKeyHash) throws IllegalArgumentException, NoSuchAlgorithmException {
        /**
         * Set decrypting started flag true
         */
        isStartDecrypting = true;

        //Increment counter after successfull decrypting of each part
        currentProcessedKeyCount++;

        //Validate key and add it to the wrapper
        if (!isPrefixValid(prefix)) {
            throw new IllegalArgumentException("complex_key");
        }

        addPrivateKey(keyData);

        boolean isLastKey = (currentProcessedKeyCount == totalCount);

        if (isLastKey) {
            // The whole-key hash uses the network byte and only the top two bits of the keys byte.
            // The count and index bits are left out, so every part of one key gives the same hash
            // input.
            byte netBytes1 = prefix[networkIdIndex]; //networkId index
            byte netBytes2 = (byte) (prefix[keysIndex] & 0xC0); //networkId index

            byte[] toCalculateBytes = BuildUtils.PRODUCT_ID != null ? new byte[]{prefix[0], netBytes1, netBytes2} : new byte[]{netBytes1, netBytes2};
            byte[] calculatedKeyHash = KeyEncryptor.calcHash(resultPrivateKey, toCalculateBytes);

            // Only 20 bits are compared: the first two bytes and the high nibble of the third.
            long keyHash = KeyEncryptor.calcKeyHash(calculatedKeyHash[0], calculatedKeyHash[1], calculatedKeyHash[2]);
            long keyHashForCompare = KeyEncryptor.calcKeyHash(allKeyHash[0], allKeyHash[1], allKeyHash[2]);

            if (keyHash != keyHashForCompare) {
                throw new IllegalArgumentException("complex_key");
            }
        }

        return isLastKey;
    }

    /**
     * Check complex key part is valid.
     * Total count and network id must be equal to the first part's, and the index must be different from all prev.
     * @param prefix
     * @return boolean
     */
    private boolean isPrefixValid(byte[] prefix) {
        int networkId = calcNetworkId(prefix[networkIdIndex], prefix[keysIndex]);
        int totalCount = calcTotalCount(prefix[keysIndex]);
        int index = calcIndex(prefix[keysIndex]);

        // A zero count field means the prefix is not a complex-key part.
        if (totalCount == 0) {
            return false;
        }

        // Every later part must match the first part's count and network id, and must bring an
        // index not seen yet.
        if (this.prefix != null) {
            if (totalCount != calcTotalCount(this.prefix[keysIndex])) {
                return false;
            }

            this.totalCount = totalCount;

            if (networkId != calcNetworkId(this.prefix[networkIdIndex], this.prefix[keysIndex])) {
                return false;
            }

            //index must be different from all prev
            if (!includedIndexArray.isEmpty()) {
                for (Integer i : includedIndexArray) {
                    if(i == index){
                        return false;
                    }
                }
            }

            includedIndexArray.add(index);

        } else {
            // The first accepted prefix becomes the reference that all later parts are checked
            // against.
            this.prefix = prefix;
            byte bytes = this.prefix[keysIndex];
            int thisIndex = calcIndex(bytes);
            includedIndexArray.add(thisIndex);
        }

        return true;
    }

    /**
     * The first part is kept as given and each later part is XORed into it. The result is the XOR
     * of all parts in any arrival order.
     */
    private void addPrivateKey(byte[] keyData) {
        if (resultPrivateKey == null) {
            resultPrivateKey = keyData;
        } else {
            resultPrivateKey = xor(resultPrivateKey, keyData);
        }
    }

    /**
     * Writes the result into left and returns that same array. right must be at least as long as
     * left.
     */
    public static byte[] xor(final byte[] left, final byte[] right) {
        for (int i = 0; i < left.length; i++) {
            left[i] = (byte) ((left[i] ^ right[i]) & 0xFF);
        }
        return left;
    }

    public Key getKey() {
        return new Key(resultPrivateKey);
    }

    /**
     * Get flag: true if process of decrypting any keys started
     * @return boolean
     */
    public boolean isStartDecrypting() {
        return isStartDecrypting;
    }

    /**
     * Restart wrapper data
     */
    public void clearWrapperData() {
        totalCount = 0;
        currentProcessedKeyCount = 0;
        includedIndexArray.clear();
        prefix = null;
        resultPrivateKey = null;
        isStartDecrypting = false;
    }

    //keysIndex & 0000 0111 = [0-7]
    private int calcIndex(byte keysIndex) {
        return keysIndex & 0x07;
    }

    //(b1 << 8 | b2) & 0xffc0    1111 1111 1100 0000
    private int calcNetworkId(byte networkIdIndex, byte keysIndex) {
        return (networkIdIndex << 8 | keysIndex) & 0xffc0;
    }

    //keysIndex & 0011 1000 = [3 bit]
    private int calcTotalCount(byte keysIndex) {
        int count = (keysIndex & 0x38) >>> 3;
        //zero stays zero, otherwise the stored value is count - 1
        return count != 0 ? count + 1 : count;
    }

}

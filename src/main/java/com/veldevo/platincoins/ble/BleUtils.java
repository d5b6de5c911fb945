/*
 * Static BLE helpers: they check characteristic property bits, turn write types, scan callback
 * types, PHY masks and properties into readable text for logs, compute a CRC over bytes, compare
 * byte arrays with null handling, and decode bytes as hex or as zero-terminated text.
 */
package com.veldevo.platincoins.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

@AnyThread
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
abstract class BleUtils {

    // Throws even when reached through reflection, so the class stays static-only.
    private BleUtils() {
        throw new UnsupportedOperationException(BleUtils.class.getSimpleName() + " cant be instantiated!");
    }

    // True only when every bit of expectedMask is set; for example, properties 0x0A with mask 0x02
    // gives true, but mask 0x03 gives false because bit 0x01 is missing.
    public static boolean checkCharacteristicsProperties(int properties, int expectedMask) {
        return (properties & expectedMask) == expectedMask;
    }

    public static String writeTypeToString(int writeType) {
        switch (writeType) {
            case BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT:
                return "WRITE_TYPE_DEFAULT";
            case BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE:
                return "WRITE_TYPE_NO_RESPONSE";
            case BluetoothGattCharacteristic.WRITE_TYPE_SIGNED:
                return "WRITE_TYPE_SIGNED";
            default:
                return "UNKNOWN";
        }
    }

    public static String scanTypeToString(int scanType) {
        switch (scanType) {
            case ScanSettings.CALLBACK_TYPE_FIRST_MATCH:
                return "CALLBACK_TYPE_FIRST_MATCH";
            case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                return "CALLBACK_TYPE_ALL_MATCHES";
            case ScanSettings.CALLBACK_TYPE_MATCH_LOST:
                return "CALLBACK_TYPE_MATCH_LOST";
            default:
                // Unknown values keep their number in the text, unlike in writeTypeToString.
                return String.format("UNKNOWN(%s)", scanType);
        }
    }

    public static String charPropertiesToString(int properties) {
        StringBuilder sb = new StringBuilder();
        // Letters come out in R, W, N order; any of the three write properties yields a single W,
        // and no matching property yields '-'.
        if (checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_READ)) {
            sb.append('R');
        }
        if (checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE)
                || checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
                || checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE)) {
            sb.append('W');
        }
        if (checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
            sb.append('N');
        }
        if (sb.length() == 0) {
            sb.append('-');
        }
        return sb.toString();
    }

    public static boolean checkCharacteristicsWriteProperties(int properties, int writeType) {
        // Below API 18, and for any unrecognised write type, the answer is false; otherwise the
        // write type is matched to its own property bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            switch (writeType) {
                case BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT:
                    //noinspection Since15
                    return checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE);
                case BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE:
                    //noinspection Since15
                    return checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
                case BluetoothGattCharacteristic.WRITE_TYPE_SIGNED:
                    //noinspection Since15
                    return checkCharacteristicsProperties(properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE);
                default:
                    return false;
            }
        }
        return false;
    }

    @Nullable
    public static byte[] calculateCrc(@Nullable byte[] data) {
        // Null and empty input both give null; otherwise the whole array is fed to a Crc32c and
        // its byte form is returned.
        if (data != null && data.length != 0) {
            Crc32c crc = new Crc32c();
            crc.update(data, 0, data.length);
            return crc.getValueAsBytes();
        } else {
            return null;
        }
    }

    public static boolean compareBytes(@Nullable byte[] first, @Nullable byte[] second) {
        // Two nulls are equal and a single null is not; otherwise the lengths and then each byte
        // must match, so an empty array equals only another empty array.
        if (first == null && second == null) {
            return true;
        } else if (first != null && second != null) {
            if (first.length != second.length) {
                return false;
            } else {
                for (int i = 0; i < first.length; i++) {
                    if (first[i] != second[i]) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public static String phyMaskToString(int phyMask) {
        switch (phyMask) {
            case BluetoothDevice.PHY_LE_1M_MASK:
                return "LE 1M";
            case BluetoothDevice.PHY_LE_2M_MASK:
                return "LE 2M";
            case BluetoothDevice.PHY_LE_CODED_MASK:
                return "LE Coded";
            // Combined masks are matched exactly; any other combination falls to the default, with
            // the number shown.
            case BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_CODED_MASK:
                return "LE 1M or LE Coded";
            case BluetoothDevice.PHY_LE_2M_MASK | BluetoothDevice.PHY_LE_CODED_MASK:
                return "LE 2M or LE Coded";
            case BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK:
                return "LE 1M or LE 2M";
            case BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK | BluetoothDevice.PHY_LE_CODED_MASK:
                return "LE 1M, LE 2M or LE Coded";
            default:
                return "UNKNOWN (" + phyMask + ")";
        }
    }

    private static final char[] HEX_CODE = "0123456789ABCDEF".toCharArray();

    // Null and empty arrays return the words null and empty instead of a hex string, so a log line
    // shows which case occurred.
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        } else if (bytes.length == 0) {
            return "empty";
        } else {
            StringBuilder sb = new StringBuilder(bytes.length * 2 + 2);
            sb.append("0x");
            int byteAsInt;
            for (byte b : bytes) {
                byteAsInt = b;
                // The shift sign-extends negative bytes, but masking with 0x0F keeps only the
                // nibble: byte -86 gives (-6 & 0x0F)=10 and (-86 & 0x0F)=10, which prints AA.
                sb.append(HEX_CODE[(byteAsInt >> 4) & 0x0F]);
                sb.append(HEX_CODE[byteAsInt & 0x0F]);
            }
            return sb.toString();
        }
    }

    public static String bytesToString(@Nullable byte[] data) {
        if (data == null) {
            return null;
        } else if (data.length == 0) {
            return "";
        }

        int length = data.length;
        // Text stops at the first zero byte, so a six-byte array with a zero at index 3 decodes
        // only its first three bytes, using the platform default charset.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                length = i;
                break;
            }
        }
        return new String(data, 0, length);

    }

    public static String successToString(boolean success) {
        return success ? "success" : "failed";
    }
}

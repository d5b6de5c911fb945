/*
 * Holds the identifiers and byte values used to talk to a vending machine over Bluetooth LE: the
 * service UUID, a manufacturer id, the UUIDs of its characteristics, and the one-byte codes for
 * mode, state and result. The nested classes pair their constants with asString helpers that turn
 * a raw UUID or characteristic value back into a readable name for logs. When nothing matches,
 * these helpers fall back to UNKNOWN(...) with the raw value.
 */
package com.veldevo.platincoins.ble;

import java.util.UUID;

/**
 * Declared abstract, as are its nested classes, so these constant holders are not instantiated
 * directly.
 */
abstract class VendingMachine {

    public static final UUID SERVICE = UUID.fromString("ad112d7c-14ca-11e9-ab14-d663bd873d93");
    public static final int MANUFACTURER = 0xFFFF;

    abstract static class Char {
        public static final UUID ID = UUID.fromString("ad113254-14ca-11e9-ab14-d663bd873d93");
        public static final UUID CAPABILITIES = UUID.fromString("ad113bbe-14ca-11e9-ab14-d663bd873d93");
        public static final UUID DESCRIPTION = UUID.fromString("ad11339e-14ca-11e9-ab14-d663bd873d93");

        public static final UUID CURRENCY = UUID.fromString("d065c1bc-6191-4198-a9fb-584c21a33428");
        public static final UUID AMOUNT = UUID.fromString("516d5871-eabe-477b-89e6-066ffc2db23e");

        public static final UUID MODE = UUID.fromString("027b8837-54db-4126-a630-bfad020bf417");
        public static final UUID RESULT = UUID.fromString("941dc08e-5858-4665-a975-171ee1ba07cf");

        public static final UUID STATE = UUID.fromString("ad113f06-14ca-11e9-ab14-d663bd873d93");

        /**
         * Compares against each characteristic UUID in turn and returns the constant's name. Null
         * gives UNKNOWN(null) rather than throwing, and any other UUID is echoed in its string
         * form inside UNKNOWN(...).
         */
        public static String asString(UUID uuid) {
            if (uuid == null) return "UNKNOWN(null)";

            if (ID.equals(uuid)) return "ID";
            if (CAPABILITIES.equals(uuid)) return "CAPABILITIES";
            if (DESCRIPTION.equals(uuid)) return "DESCRIPTION";

            if (CURRENCY.equals(uuid)) return "CURRENCY";
            if (AMOUNT.equals(uuid)) return "AMOUNT";

            if (MODE.equals(uuid)) return "MODE";
            if (RESULT.equals(uuid)) return "RESULT";

            if (STATE.equals(uuid)) return "STATE";

            return "UNKNOWN(" + uuid + ")";
        }
    }

    abstract static class Amount {
        /**
         * An amount value made of the three ASCII characters n, a, n.
         */
        public static final byte[] NAN = {'n', 'a', 'n'};

    }

    abstract static class Capabilities {
        public static final int SELECTION = 0x01;

        public static String asString(byte[] capabilities) {
            // Null or empty input is reported as UNKNOWN with whatever hex form BleUtils gives for
            // it, before the first byte is read.
            if ((capabilities == null) || (capabilities.length == 0)) {
                return "UNKNOWN(" + BleUtils.bytesToHexString(capabilities) + ")";
            }
            // Only the first byte is checked, and it matches when it has no bit set other than
            // SELECTION: 0x01 gives SELECTION, while 0x03 or 0x81 (sign-extended to 0xFFFFFF81)
            // give UNKNOWN.
            if ((capabilities[0] | SELECTION) == SELECTION) return "SELECTION";
            return "UNKNOWN(" + BleUtils.bytesToHexString(capabilities) + ")";
        }
    }

    abstract static class Mode {
        public static final byte[] IDLE = {0x00};
        public static final byte[] ACTIVE = {0x01};
        public static final byte[] CANCEL = {0x02};

        public static String asString(byte[] mode) {
            // Same null and empty handling as Capabilities; otherwise the whole value is compared
            // with each one-byte mode code in order.
            if ((mode == null) || (mode.length == 0)) {
                return "UNKNOWN(" + BleUtils.bytesToHexString(mode) + ")";
            }
            if (BleUtils.compareBytes(mode, IDLE)) return "IDLE";
            if (BleUtils.compareBytes(mode, ACTIVE)) return "ACTIVE";
            if (BleUtils.compareBytes(mode, CANCEL)) return "CANCEL";
            return "UNKNOWN(" + BleUtils.bytesToHexString(mode) + ")";
        }
    }

    abstract static class State {
        public static final byte[] NONFUNCTIONAL = {0x00};
        public static final byte[] READY = {0x01};
        public static final byte[] IN_PROGRESS = {0x02};

        public static String asString(byte[] state) {
            if ((state == null) || (state.length == 0)) {
                return "UNKNOWN(" + BleUtils.bytesToHexString(state) + ")";
            }
            if (BleUtils.compareBytes(state, NONFUNCTIONAL)) return "NONFUNCTIONAL";
            if (BleUtils.compareBytes(state, READY)) return "READY";
            if (BleUtils.compareBytes(state, IN_PROGRESS)) return "IN_PROGRESS";
            return "UNKNOWN(" + BleUtils.bytesToHexString(state) + ")";
        }
    }

    abstract static class Result {
        public static final byte[] UNAVAILABLE = {0x00};
        public static final byte[] SUCCESS = {0x01};
        public static final byte[] FAILURE = {0x02};

        public static String asString(byte[] result) {
            if ((result == null) || (result.length == 0)) {
                return "UNKNOWN(" + BleUtils.bytesToHexString(result) + ")";
            }
            if (BleUtils.compareBytes(result, UNAVAILABLE)) return "UNAVAILABLE";
            if (BleUtils.compareBytes(result, SUCCESS)) return "SUCCESS";
            if (BleUtils.compareBytes(result, FAILURE)) return "FAILURE";
            return "UNKNOWN(" + BleUtils.bytesToHexString(result) + ")";
        }
    }
}

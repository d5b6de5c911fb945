/*
 * Holds fixed JSON field names for REST payloads; the private constructor prevents instantiation.
 */
package com.veldevo.platincoins.utils;

public final class RestDescriptor {
    public static final String FIELD_DATA = "data";

    public static final String FIELD_TRANSACTION_DATE = "time";

    public static final String FIELD_TRANSACTION_ORDER = "vout";

    private RestDescriptor() {
    }
}

/*
 * Turns the external storage state into READ_WRITE, READ_ONLY or UNAVAILABLE codes.
 */
package com.veldevo.platincoins;

import android.os.Environment;

public class StorageUtils {

    public static final int READ_WRITE = 1;
    public static final int READ_ONLY = 2;
    public static final int UNAVAILABLE = 0;

    private StorageUtils() {

    }

    /**
     * Any other state, such as removed or shared, yields UNAVAILABLE.
     */
    public static int checkExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return READ_WRITE;
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return READ_ONLY;
        }
        return UNAVAILABLE;
    }

}

package com.veldevo.platincoins.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The private constructor throws, so even reflection cannot create an instance.
 */
public abstract class DeviceUtils {
    private DeviceUtils() {
        throw new UnsupportedOperationException("Cant create instance of " + DeviceUtils.class.getSimpleName());
    }

    public static String getAndroidVersion() {
        return String.format("Android %s (API Level %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    /**
     * Returns whether bluetooth system feature is available.
     *
     * @param context A context.
     * @return Is bluetooth available.
     */
    public static boolean hasBluetooth(Context context) {
        return hasFeature(context, PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Returns whether bluetooth le system feature is available.
     *
     * @param context A context.
     * @return Is bluetooth le available.
     */
    public static boolean hasBluetoothLe(Context context) {
        // FEATURE_BLUETOOTH_LE exists only from API 18 (JELLY_BEAN_MR2). Older devices always
        // report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return hasFeature(context, PackageManager.FEATURE_BLUETOOTH_LE);
        } else {
            return false;
        }
    }

    private static boolean hasFeature(Context context, String feature) {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(feature);
    }

    /**
     * DialogUtil uses this to choose the progress dialog's indeterminate drawable.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

/*
 * Reports whether the device has a usable network by asking the platform connectivity service for
 * its active network. A missing service and a missing active network both read as offline, so
 * callers get false instead of an exception.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

/*
 * Wraps the AndroidX runtime-permission calls for activities and fragments and opens the app's
 * system settings page. The request helpers pass their varargs through getArray, so a null list
 * becomes an empty array. The multi-permission check helpers treat a null or empty list as nothing
 * to check.
 */
package com.veldevo.platincoins.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    /**
     * Same values as PackageManager.PERMISSION_GRANTED and PackageManager.PERMISSION_DENIED.
     */
    public static final int GRANTED = 0;
    public static final int DENIED = -1;

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String BLUETOOTH = "android.permission.BLUETOOTH";
    public static final String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private PermissionUtils() {
    }

    public static void requestPermissions(final Activity activity, final int requestCode, final String... permissions) {
        ActivityCompat.requestPermissions(activity, getArray(permissions), requestCode);
    }

    public static void requestPermissions(final Fragment fragment, final int requestCode, final String... permissions) {
        // Requesting through the fragment delivers the result to the fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(getArray(permissions), requestCode);
    }


    /**
     * Stops at the first permission not granted; null or empty input returns true.
     */
    public static boolean hasPermissions(final Context context, final String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * True as soon as any single permission wants a rationale; null or empty input returns false.
     */
    public static boolean shouldShowRequestPermissionsRationale(final Activity activity, final String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean shouldShowRequestPermissionRationale(final Activity activity, final String permission) {
        // Returns false both before the first request and after the user chose not to be asked
        // again, so this alone cannot tell those two cases apart.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }


    public static boolean shouldShowRequestPermissionRationale(final Fragment fragment, final String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Opens this app's details page in system settings, where a permission the user has
     * permanently denied can still be granted.
     */
    public static void openSettingsScreen(final Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context, such as the application context, start the screen;
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep it off the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    private static String[] getArray(final String... permissions) {
        if (permissions == null) {
            return new String[0];
        }
        return permissions;
    }
}

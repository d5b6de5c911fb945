package com.veldevo.platincoins.utils;

import android.content.res.Resources;

import com.veldevo.platincoins.App;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Entry name of a resource id, e.g. "farm_login" for R.id.farm_login; the id as text when it
     * has no name.
     */
    public static String getResourceName(int resId) {
        try {
            return App.context().getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }
}

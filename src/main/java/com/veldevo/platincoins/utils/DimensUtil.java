/*
 * Reads a resource value as a raw float, following references, such as a dimension declared with
 * float format.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensUtil {
    public static float getFloatFromResources(Context context, int dimenId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(dimenId, typedValue, true);
        return typedValue.getFloat();
    }
}

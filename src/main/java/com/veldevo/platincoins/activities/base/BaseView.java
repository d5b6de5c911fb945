/*
 * Contract for views that can hand callers an Android Context.
 */
package com.veldevo.platincoins.activities.base;

import android.content.Context;

public interface BaseView {

    Context getContext();

}

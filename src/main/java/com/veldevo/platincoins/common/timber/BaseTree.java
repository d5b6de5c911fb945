/*
 * Gives Timber trees a shared way to turn an android.util.Log priority into a label; subclasses
 * still implement Timber's log method.
 */
package com.veldevo.platincoins.common.timber;

import android.util.Log;

import timber.log.Timber;

/**
 * Base of the app's Timber trees: names the log priorities.
 */
public abstract class BaseTree extends Timber.Tree {

    protected static String getNameForPriority(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            // Any value outside the six Log constants, such as 0, maps to UNKNOWN rather than
            // failing.
            default:
                return "UNKNOWN";
        }
    }
}

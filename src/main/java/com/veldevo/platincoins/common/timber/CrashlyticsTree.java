/*
 * Forwards Timber log calls to Firebase Crashlytics. Every priority except VERBOSE becomes a log
 * line, and at WARN, ERROR or ASSERT any throwable is also recorded as an exception.
 */
package com.veldevo.platincoins.common.timber;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsTree extends BaseTree {

    private static final String FORMAT = "%s [%s] %s";

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {

        // A call with only a throwable still leaves a line, because its stack trace becomes the
        // message.
        if (TextUtils.isEmpty(message) && (throwable != null)) {
            message = Log.getStackTraceString(throwable);
        }

        switch (priority) {
            case Log.VERBOSE:
                // VERBOSE output is dropped entirely, including any throwable.
                break;

            case Log.DEBUG:
            case Log.INFO:
                log(priority, tag, message);
                break;

            case Log.WARN:
            case Log.ERROR:
            case Log.ASSERT:
                log(priority, tag, message);
                if (throwable != null) report(throwable);
                break;

            default:
                log(priority, tag, message);
                break;
        }
    }

    private static void log(int priority, String tag, String message) {
        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // FORMAT yields lines such as <priority name> [MyTag] text, with the name taken from
        // getNameForPriority.
        crashlytics.log(String.format(FORMAT, getNameForPriority(priority), tag, message));
    }

    private static void report(Throwable t) {
        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(t);
    }
}

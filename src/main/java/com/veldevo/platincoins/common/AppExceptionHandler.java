/*
 * Handles uncaught exceptions by logging the throwable through Timber with the thread's name and
 * id. It then passes the same thread and throwable on to the wrapped handler.
 */
package com.veldevo.platincoins.common;

import android.app.Application;

import timber.log.Timber;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * A handler that ignores every uncaught exception it receives.
     */
    public static final Thread.UncaughtExceptionHandler EMPTY = (t, e) -> { };

    private final Thread.UncaughtExceptionHandler crashlyticsHandler;
    private final Application application;

    public AppExceptionHandler(Thread.UncaughtExceptionHandler crashlyticsHandler, Application application) {
        this.crashlyticsHandler = crashlyticsHandler;
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Timber.e(e, "UncaughtException in Thread{name = '%s'; id = '%d'}",
                (t == null) ? null : t.getName(),
                (t == null) ? null : t.getId());

        crashlyticsHandler.uncaughtException(t, e);
    }
}

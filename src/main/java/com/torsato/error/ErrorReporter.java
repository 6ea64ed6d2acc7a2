/*
 * Installs itself as the default uncaught-exception handler, logs each uncaught exception with its
 * thread's name, and chains to the handler it replaced.
 */
package com.torsato.error;

import android.app.Application;
import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them to the handler that was installed before.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {
    private static final ErrorReporter instance = new ErrorReporter();
    private Thread.UncaughtExceptionHandler previous;

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Installed once: taking itself as the previous handler would loop.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // Saved before replacing, so uncaughtException can hand on to it.
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("frameLib.ErrorReporter", "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler, logging is all that happens to the exception.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

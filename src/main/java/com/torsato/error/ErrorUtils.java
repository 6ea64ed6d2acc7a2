/*
 * Logs any exception with its stack trace under one fixed tag.
 */
package com.torsato.error;

import android.util.Log;

public class ErrorUtils {
    public static void printExceptionInfo(Exception ex) {
        Log.e("frameLib.TorsaTo", "exception", ex);
    }
}

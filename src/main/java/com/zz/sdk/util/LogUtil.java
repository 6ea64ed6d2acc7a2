/*
 * Sends debug lines to the Android log under one fixed tag.
 */
package com.zz.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "zz_sdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

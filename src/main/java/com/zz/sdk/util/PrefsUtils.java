/*
 * Reads and writes strings in one private SharedPreferences file of the SDK; writes use apply, so
 * they are saved in the background while a read right after already sees the new value in memory.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account SDK's own shared preferences.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "zz_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}

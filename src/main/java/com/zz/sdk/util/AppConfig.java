/*
 * Loads a properties asset into one static table on the first init call and answers lookups from
 * it; a missing key reads as an empty string, and so as false for the boolean flags.
 */
package com.zz.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The account SDK's settings, read once from assets/zz_config.properties.
 */
public class AppConfig {
    private static final String SETTINGS_FILE = "zz_config.properties";
    private static final Properties SETTINGS = new Properties();

    public static synchronized void init(Context context) {
        // Only an empty table counts as not loaded yet, so after a failed or empty read a later
        // call tries again.
        if (!SETTINGS.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            SETTINGS.load(in);
        } catch (IOException e) {
            LogUtil.log("settings not read: " + e);
        }
    }

    public static String get(String key) {
        return SETTINGS.getProperty(key, "");
    }

    public static boolean isOverseas() {
        return Boolean.parseBoolean(get("overseas"));
    }

    public static boolean isPublic() {
        return Boolean.parseBoolean(get("public"));
    }
}
